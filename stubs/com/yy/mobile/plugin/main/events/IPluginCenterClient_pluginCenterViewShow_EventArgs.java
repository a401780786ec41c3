// Stand-in for the host's bus event args of IPluginCenterClient.pluginCenterViewShow().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_pluginCenterViewShow_EventArgs {
    private final boolean show;

    public IPluginCenterClient_pluginCenterViewShow_EventArgs(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
