// Stand-in for the host's bus event args of IMobileLiveReplayClient.onReplayTimeChanged().
package com.yy.mobile.plugin.main.events;

/**
 * Three constructor values kept in final fields, returned by getters.
 */
public class IMobileLiveReplayClient_onReplayTimeChanged_EventArgs {
    private final String pregomId;
    private final int curTime;
    private final int param;

    public IMobileLiveReplayClient_onReplayTimeChanged_EventArgs(String pregomId, int curTime, int param) {
        this.pregomId = pregomId;
        this.curTime = curTime;
        this.param = param;
    }

    public String getPregomId() {
        return pregomId;
    }

    public int getCurTime() {
        return curTime;
    }

    public int getParam() {
        return param;
    }
}
