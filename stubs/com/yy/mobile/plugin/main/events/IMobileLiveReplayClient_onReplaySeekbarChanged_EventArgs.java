// Stand-in for the host's bus event args of IMobileLiveReplayClient.onReplaySeekbarChanged().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs {
    private final int time;

    public IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
