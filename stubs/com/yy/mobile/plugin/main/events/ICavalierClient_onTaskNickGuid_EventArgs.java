// Stand-in for the host's bus event args of ICavalierClient.onTaskNickGuid().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskNickGuid_EventArgs {
    private final int result;
    private final int hintType;
    private final int count;

    public ICavalierClient_onTaskNickGuid_EventArgs(int result, int hintType, int count) {
        this.result = result;
        this.hintType = hintType;
        this.count = count;
    }

    public int getResult() {
        return result;
    }

    public int getHintType() {
        return hintType;
    }

    public int getCount() {
        return count;
    }
}
