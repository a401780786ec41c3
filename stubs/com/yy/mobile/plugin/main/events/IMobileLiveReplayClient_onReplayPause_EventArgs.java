// Stand-in for the host's bus event args of IMobileLiveReplayClient.onReplayPause().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplayPause_EventArgs {
    public IMobileLiveReplayClient_onReplayPause_EventArgs() {
    }
}
