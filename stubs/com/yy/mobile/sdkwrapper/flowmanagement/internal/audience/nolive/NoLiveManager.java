// Stand-in for the host media SDK wrapper's "no live now" state of the channel.
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

public class NoLiveManager {
    private static final NoLiveManager INSTANCE = new NoLiveManager();

    private boolean currentNoLive;

    public static NoLiveManager getInstance() {
        return INSTANCE;
    }

    public boolean isCurrentNoLive() {
        return currentNoLive;
    }

    public void setCurrentNoLive(boolean currentNoLive) {
        this.currentNoLive = currentNoLive;
    }
}
