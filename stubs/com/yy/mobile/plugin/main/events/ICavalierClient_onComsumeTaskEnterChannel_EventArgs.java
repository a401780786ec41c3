// Stand-in for the host's bus event args of ICavalierClient.onComsumeTaskEnterChannel().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onComsumeTaskEnterChannel_EventArgs {
    private final long uid;
    private final String name;
    private final int level;
    private final int nobleType;

    public ICavalierClient_onComsumeTaskEnterChannel_EventArgs(long uid, String name, int level, int nobleType) {
        this.uid = uid;
        this.name = name;
        this.level = level;
        this.nobleType = nobleType;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getNobleType() {
        return nobleType;
    }
}
