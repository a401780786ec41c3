// Stand-in for the host's bus event args of ICavalierClient.redDotTaskReward().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_redDotTaskReward_EventArgs {
    private final int awardCount;

    public ICavalierClient_redDotTaskReward_EventArgs(int awardCount) {
        this.awardCount = awardCount;
    }

    public int getAwardCount() {
        return awardCount;
    }
}
