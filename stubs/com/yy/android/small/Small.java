// Stand-in for the Small plugin framework: keeps the host's plugins and hands actions to their entry points.
package com.yy.android.small;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.yy.android.small.plugin.PluginManager;
import com.yy.android.small.pluginbase.IPluginEntryPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Small {
    private static final Map<String, IPluginEntryPoint> PLUGINS = new LinkedHashMap<>();
    private static final List<String> SET_UP = new ArrayList<>();

    private Small() {
    }

    public enum SetupResult {
        PluginSetupSuccess,
        PluginNotExist,
        PluginSetupFail
    }

    public interface OnSetupListener {
        void onSetup(SetupResult setupResult);
    }

    public interface OnUpdatePluginsListener {
        void onUpdatePlugins(boolean success);
    }

    /** Host side: makes a plugin known under its id. */
    public static synchronized void registerPlugin(String pluginId, IPluginEntryPoint entryPoint) {
        PLUGINS.put(pluginId, entryPoint);
    }

    /** Host side: forgets a plugin. */
    public static synchronized void unregisterPlugin(String pluginId) {
        PLUGINS.remove(pluginId);
        SET_UP.remove(pluginId);
    }

    /** Sets the plugin up (initializes its entry point once) and reports the result. */
    public static void addSetUpPluginRequest(String pluginId, OnSetupListener listener) {
        IPluginEntryPoint entry;
        boolean first;
        synchronized (Small.class) {
            entry = PLUGINS.get(pluginId);
            first = entry != null && !SET_UP.contains(pluginId);
            if (first) {
                SET_UP.add(pluginId);
            }
        }
        if (first) {
            entry.initialize(PluginManager.INSTANCE);
        }
        if (listener != null) {
            listener.onSetup(entry != null ? SetupResult.PluginSetupSuccess : SetupResult.PluginNotExist);
        }
    }

    /** Nothing is downloaded here: the registered plugins are the current ones. */
    public static void addUpdatePluginsRequest(List<Integer> pluginTypes, OnUpdatePluginsListener listener) {
        if (listener != null) {
            listener.onUpdatePlugins(true);
        }
    }

    public static synchronized boolean isPluginShouldRun(String pluginId) {
        return PLUGINS.containsKey(pluginId);
    }

    public static void startAction(Intent intent, Activity activity) {
        startAction(intent, activity, null);
    }

    /**
     * Hands the intent to the entry points of the set-up plugins (only to the one named by the
     * "action_plugin_filter" extra when present).
     */
    public static void startAction(Intent intent, Activity activity, ViewGroup container) {
        if (intent == null) {
            return;
        }
        String only = intent.getStringExtra("action_plugin_filter");
        List<IPluginEntryPoint> targets = new ArrayList<>();
        synchronized (Small.class) {
            for (String id : SET_UP) {
                if (only == null || only.equals(id)) {
                    targets.add(PLUGINS.get(id));
                }
            }
        }
        for (IPluginEntryPoint entry : targets) {
            entry.mainEntry(intent, activity, container);
        }
    }
}
