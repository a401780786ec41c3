// Stand-in for the host's plugin-center defaults: the action names used for plugins without their own.
package com.yy.mobile.plugin;

import java.util.HashMap;
import java.util.Map;

public final class PluginCenter {
    private PluginCenter() {
    }

    public static Map<String, String> defaultActionMap() {
        return actionMap("PLUGIN");
    }

    /** The plugin-center action keys mapped to the intent actions of the plugin named {@code prefix}. */
    static Map<String, String> actionMap(String prefix) {
        Map<String, String> map = new HashMap<>();
        map.put("ACTION_PLUGIN_VIEW", prefix + "_ACTION_PLUGIN_VIEW");
        map.put("PLUGINCNETER_PAYLOAD_INFO", prefix + "_PLUGINCNETER_PAYLOAD_INFO");
        map.put("PLUGINCNETER_PLUGIN_START", prefix + "_PLUGINCNETER_PLUGIN_START");
        map.put("PLUGINCENTER_PLUGIN_CLOSE", prefix + "_PLUGINCENTER_PLUGIN_CLOSE");
        return map;
    }
}
