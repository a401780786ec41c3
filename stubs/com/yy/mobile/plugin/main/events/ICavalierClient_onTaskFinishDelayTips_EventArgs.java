// Stand-in for the host's bus event args of ICavalierClient.onTaskFinishDelayTips().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskFinishDelayTips_EventArgs {
    private final String key;

    public ICavalierClient_onTaskFinishDelayTips_EventArgs(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
