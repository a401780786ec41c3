// Stand-in for the host's bus event args of IPluginCenterClient.closePluginByAndroidId().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_closePluginByAndroidId_EventArgs {
    private final String androidId;

    public IPluginCenterClient_closePluginByAndroidId_EventArgs(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidId() {
        return androidId;
    }
}
