// Stand-in for the host app's description of one channel plugin (ids, name, icon, launch data, loading listeners).
package com.yymobile.liveapi.plugincenter;

import android.os.Bundle;

import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SinglePluginInfo {

    public static class AndroidInfo {
        public String androidId;
        public HashMap<String, String> pluginCenterActionMap = new HashMap<>();
    }

    public static class PluginConfig {
        public AndroidInfo androidInfo;
        public boolean multiActiveSupport;
    }

    public long pluginId = Long.MIN_VALUE;
    public String pluginName;
    public String icon;
    /** Order of the plugin in the plugin center. */
    public int index;
    public boolean living;
    public boolean showIcon = true;
    public boolean isNewPlugin;
    public boolean isPositive;
    public String payload = "";
    public HashMap<String, String> msgType;
    public HashMap<String, String> extendInfo;
    public Bundle extend;
    public PluginConfig pluginConfig;

    private final List<LoadPluginListener> loadingListeners = new ArrayList<>();

    public SinglePluginInfo() {
    }

    public SinglePluginInfo(SinglePluginInfo other) {
        this(other, false);
    }

    /** Copies the plugin's data (not its listeners); deep also copies the config, maps and bundle. */
    public SinglePluginInfo(SinglePluginInfo other, boolean deep) {
        pluginId = other.pluginId;
        pluginName = other.pluginName;
        icon = other.icon;
        index = other.index;
        living = other.living;
        showIcon = other.showIcon;
        isNewPlugin = other.isNewPlugin;
        isPositive = other.isPositive;
        payload = other.payload;
        if (!deep) {
            msgType = other.msgType;
            extendInfo = other.extendInfo;
            extend = other.extend;
            pluginConfig = other.pluginConfig;
            return;
        }
        msgType = other.msgType == null ? null : new HashMap<>(other.msgType);
        extendInfo = other.extendInfo == null ? null : new HashMap<>(other.extendInfo);
        extend = other.extend == null ? null : new Bundle(other.extend);
        if (other.pluginConfig != null) {
            pluginConfig = new PluginConfig();
            pluginConfig.multiActiveSupport = other.pluginConfig.multiActiveSupport;
            AndroidInfo src = other.pluginConfig.androidInfo;
            if (src != null) {
                pluginConfig.androidInfo = new AndroidInfo();
                pluginConfig.androidInfo.androidId = src.androidId;
                pluginConfig.androidInfo.pluginCenterActionMap = new HashMap<>(src.pluginCenterActionMap);
            }
        }
    }

    public String getAndroidId() {
        return pluginConfig == null || pluginConfig.androidInfo == null ? null : pluginConfig.androidInfo.androidId;
    }

    public void setAndroidId(String androidId) {
        if (pluginConfig == null) {
            pluginConfig = new PluginConfig();
        }
        if (pluginConfig.androidInfo == null) {
            pluginConfig.androidInfo = new AndroidInfo();
        }
        pluginConfig.androidInfo.androidId = androidId;
    }

    public Map<String, String> getPluginCenterActionMap() {
        if (pluginConfig == null || pluginConfig.androidInfo == null) {
            return new HashMap<>();
        }
        return pluginConfig.androidInfo.pluginCenterActionMap;
    }

    public boolean isMultiActiveSupport() {
        return pluginConfig != null && pluginConfig.multiActiveSupport;
    }

    public void addLoadingListener(LoadPluginListener listener) {
        if (listener != null && !loadingListeners.contains(listener)) {
            loadingListeners.add(listener);
        }
    }

    /** Tells every loading listener how loading ended. */
    public void onFinish(SinglePluginInfo plugin, LoadPluginListener.Result result) {
        for (LoadPluginListener l : new ArrayList<>(loadingListeners)) {
            l.onFinish(plugin, result);
        }
    }

    @Override
    public String toString() {
        return "SinglePluginInfo{pluginId=" + pluginId + ", androidId=" + getAndroidId() + ", pluginName=" + pluginName + "}";
    }
}
