// Stand-in for the host's bus event args of ICavalierClient.onComsueTaskMarquee().
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class ICavalierClient_onComsueTaskMarquee_EventArgs {
    private final long uid;
    private final int level;
    private final String name;
    private final int nobleLevel;
    private final Map<String, String> extendInfo;

    public ICavalierClient_onComsueTaskMarquee_EventArgs(long uid, int level, String name, int nobleLevel, Map<String, String> extendInfo) {
        this.uid = uid;
        this.level = level;
        this.name = name;
        this.nobleLevel = nobleLevel;
        this.extendInfo = extendInfo;
    }

    public long getUid() {
        return uid;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
