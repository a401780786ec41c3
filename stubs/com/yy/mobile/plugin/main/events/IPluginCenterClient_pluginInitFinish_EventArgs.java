// Stand-in for the host's bus event args of IPluginCenterClient.pluginInitFinish().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_pluginInitFinish_EventArgs {
    public IPluginCenterClient_pluginInitFinish_EventArgs() {
    }
}
