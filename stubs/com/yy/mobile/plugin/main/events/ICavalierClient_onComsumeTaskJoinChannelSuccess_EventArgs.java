// Stand-in for the host's bus event args of ICavalierClient.onComsumeTaskJoinChannelSuccess().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs {
    private final int result;
    private final long uid;
    private final String nick;
    private final int level;
    private final int nobleLevel;

    public ICavalierClient_onComsumeTaskJoinChannelSuccess_EventArgs(int result, long uid, String nick, int level, int nobleLevel) {
        this.result = result;
        this.uid = uid;
        this.nick = nick;
        this.level = level;
        this.nobleLevel = nobleLevel;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public int getLevel() {
        return level;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }
}
