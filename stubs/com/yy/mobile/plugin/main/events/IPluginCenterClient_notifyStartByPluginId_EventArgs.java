// Stand-in for the host's bus event args of IPluginCenterClient.notifyStartByPluginId().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_notifyStartByPluginId_EventArgs {
    private final long pluginid;

    public IPluginCenterClient_notifyStartByPluginId_EventArgs(long pluginid) {
        this.pluginid = pluginid;
    }

    public long getPluginid() {
        return pluginid;
    }
}
