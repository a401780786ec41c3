// Stand-in for the host's bus event args of IPluginCenterClient.refreshUI().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_refreshUI_EventArgs {
    public IPluginCenterClient_refreshUI_EventArgs() {
    }
}
