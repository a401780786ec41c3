// Stand-in for the host app's plugin config manager: which plugin (scene) a template / channel uses.
package com.yymobile.core.pluginsconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginConfigManager {
    private static final PluginConfigManager INSTANCE = new PluginConfigManager();

    /** Configs keyed by "templateId", "templateId_sid" or "templateId_sid_ssid". */
    private final Map<String, PluginConfigInfo> configs = new ConcurrentHashMap<>();
    private volatile boolean requested;

    public static PluginConfigManager getInstance() {
        return INSTANCE;
    }

    /** Marks the config as wanted; configs arrive through putPlugin. */
    public void requestConfig() {
        requested = true;
    }

    public boolean isRequested() {
        return requested;
    }

    public void putPlugin(String templateId, long sid, long ssid, String plugin) {
        PluginConfigInfo info = new PluginConfigInfo();
        info.templateId = templateId;
        info.plugin = plugin;
        configs.put(key(templateId, sid, ssid), info);
    }

    /** The most specific config of the channel (sid/ssid 0 meaning "any"), or null. */
    public PluginConfigInfo getPlugin(String templateId, long sid, long ssid) {
        PluginConfigInfo info = configs.get(key(templateId, sid, ssid));
        if (info == null) {
            info = configs.get(key(templateId, sid, 0));
        }
        if (info == null) {
            info = configs.get(key(templateId, 0, 0));
        }
        return info;
    }

    private static String key(String templateId, long sid, long ssid) {
        return templateId + "_" + sid + "_" + ssid;
    }

    public static class PluginConfigInfo {
        public String templateId;
        /** Name of the scene / plugin the channel opens with. */
        public String plugin;
    }
}
