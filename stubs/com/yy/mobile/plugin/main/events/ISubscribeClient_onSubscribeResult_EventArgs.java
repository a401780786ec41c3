// Stand-in for the host's bus event args of ISubscribeClient.onSubscribeResult().
package com.yy.mobile.plugin.main.events;

/**
 * Holds a success flag, uid and message for getters.
 */
public class ISubscribeClient_onSubscribeResult_EventArgs {
    private final boolean success;
    private final long anchorUid;
    private final String errorMsg;

    public ISubscribeClient_onSubscribeResult_EventArgs(boolean success, long anchorUid, String errorMsg) {
        this.success = success;
        this.anchorUid = anchorUid;
        this.errorMsg = errorMsg;
    }

    public boolean getSuccess() {
        return success;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
