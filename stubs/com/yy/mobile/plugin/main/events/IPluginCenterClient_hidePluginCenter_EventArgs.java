// Stand-in for the host's bus event args of IPluginCenterClient.hidePluginCenter().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_hidePluginCenter_EventArgs {
    public IPluginCenterClient_hidePluginCenter_EventArgs() {
    }
}
