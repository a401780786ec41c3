// Stand-in for the host's bus event args of IPluginCenterClient.onCancelClick().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_onCancelClick_EventArgs {
    public IPluginCenterClient_onCancelClick_EventArgs() {
    }
}
