// Stand-in for the host's bus event args of IMobileLiveClient.onBasketballStateChanged().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onBasketballStateChanged_EventArgs {
    private final boolean isStart;

    public IMobileLiveClient_onBasketballStateChanged_EventArgs(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean getIsStart() {
        return isStart;
    }
}
