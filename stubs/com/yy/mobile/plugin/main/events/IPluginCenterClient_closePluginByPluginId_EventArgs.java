// Stand-in for the host's bus event args of IPluginCenterClient.closePluginByPluginId().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_closePluginByPluginId_EventArgs {
    private final long pluginid;

    public IPluginCenterClient_closePluginByPluginId_EventArgs(long pluginid) {
        this.pluginid = pluginid;
    }

    public long getPluginid() {
        return pluginid;
    }
}
