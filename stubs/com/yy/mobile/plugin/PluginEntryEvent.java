// Stand-in for the host event telling that a plugin's entry was (or was not) reached.
package com.yy.mobile.plugin;

public class PluginEntryEvent {
    private final String pluginId;
    private final boolean entered;

    public PluginEntryEvent(String pluginId, boolean entered) {
        this.pluginId = pluginId;
        this.entered = entered;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isEntered() {
        return entered;
    }
}
