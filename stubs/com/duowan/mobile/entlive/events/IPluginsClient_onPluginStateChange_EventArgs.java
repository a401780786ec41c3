// Stand-in for the host's bus event args of IPluginsClient.onPluginStateChange().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.plugins.IPluginRenderApi;

public class IPluginsClient_onPluginStateChange_EventArgs {
    private final String pluginId;
    private final IPluginRenderApi.State state;

    public IPluginsClient_onPluginStateChange_EventArgs(String pluginId, IPluginRenderApi.State state) {
        this.pluginId = pluginId;
        this.state = state;
    }

    public String getPluginId() {
        return pluginId;
    }

    public IPluginRenderApi.State getState() {
        return state;
    }
}
