// Stand-in for the host's bus event args of ISubscribeClient.onUnSubscribeResult().
package com.yy.mobile.plugin.main.events;

/**
 * Holds a uid and success flag for getters.
 */
public class ISubscribeClient_onUnSubscribeResult_EventArgs {
    private final long anchorUid;
    private final boolean success;

    public ISubscribeClient_onUnSubscribeResult_EventArgs(long anchorUid, boolean success) {
        this.anchorUid = anchorUid;
        this.success = success;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public boolean getSuccess() {
        return success;
    }
}
