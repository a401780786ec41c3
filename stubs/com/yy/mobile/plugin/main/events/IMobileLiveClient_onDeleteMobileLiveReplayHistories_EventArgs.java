// Stand-in for the host's bus event args of IMobileLiveClient.onDeleteMobileLiveReplayHistories().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs {
    private final int result;

    public IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
