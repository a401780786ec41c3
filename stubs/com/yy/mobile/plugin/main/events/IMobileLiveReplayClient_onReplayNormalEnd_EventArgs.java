// Stand-in for the host's bus event args of IMobileLiveReplayClient.onReplayNormalEnd().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplayNormalEnd_EventArgs {
    public IMobileLiveReplayClient_onReplayNormalEnd_EventArgs() {
    }
}
