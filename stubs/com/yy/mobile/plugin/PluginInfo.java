// Stand-in for the host's description of a plugin: its ids and the actions its entry point answers.
package com.yy.mobile.plugin;

import java.util.Map;

public interface PluginInfo {
    String pluginId();

    long taskId();

    Map<String, String> pluginCenterActionMap();
}
