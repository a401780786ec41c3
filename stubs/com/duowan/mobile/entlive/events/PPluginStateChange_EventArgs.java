// Stand-in for the host's bus event PPluginStateChange_EventArgs.
package com.duowan.mobile.entlive.events;

public class PPluginStateChange_EventArgs {
    public final String pluginId;

    public PPluginStateChange_EventArgs(String pluginId) {
        this.pluginId = pluginId;
    }
}
