// Stand-in for the host app's keys of the live-room properties that plugins may set.
package com.yymobile.liveapi.plugincenter;

public enum PluginLivePropKey {
    SlideFunctionItemVisibleSet("SlideFunctionItemVisibleSet");

    private final String key;

    PluginLivePropKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
