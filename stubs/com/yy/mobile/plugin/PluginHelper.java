// Stand-in for the host's plugin naming helper: each plugin's id and the class name of its entry point.
package com.yy.mobile.plugin;

import kotlin.Pair;

public final class PluginHelper {
    public static final PluginHelper INSTANCE = new PluginHelper();

    private final Pair<String, String> pluginLive =
            new Pair<>("pluginunionlive", "com.yy.mobile.plugin.pluginunionlive.PluginEntryPoint");

    private PluginHelper() {
    }

    public Pair<String, String> getPlugin_live() {
        return pluginLive;
    }
}
