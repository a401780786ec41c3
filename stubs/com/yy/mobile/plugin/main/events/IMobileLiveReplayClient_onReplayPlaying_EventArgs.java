// Stand-in for the host's bus event args of IMobileLiveReplayClient.onReplayPlaying().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplayPlaying_EventArgs {
    private final int length;

    public IMobileLiveReplayClient_onReplayPlaying_EventArgs(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
