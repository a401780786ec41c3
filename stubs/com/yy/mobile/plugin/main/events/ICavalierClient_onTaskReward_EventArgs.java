// Stand-in for the host's bus event args of ICavalierClient.onTaskReward().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskReward_EventArgs {
    private final int awardCount;

    public ICavalierClient_onTaskReward_EventArgs(int awardCount) {
        this.awardCount = awardCount;
    }

    public int getAwardCount() {
        return awardCount;
    }
}
