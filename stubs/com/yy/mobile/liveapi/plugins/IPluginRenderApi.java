// Stand-in for the host app's plugin render API (ready/playing state of each channel plugin).
package com.yy.mobile.liveapi.plugins;

public abstract class IPluginRenderApi {

    public enum State {
        UN_READY_STATE, SELF_PLAYING_STATE, PK_PLAYING_STATE
    }

    public abstract State getPluginState(String pluginId);
}
