// Stand-in for the host's bus event args of IProgramInfoClient.onFollowResult().
package com.duowan.mobile.entlive.events;

public class IProgramInfoClient_onFollowResult_EventArgs {
    public final long mAnchorUid;
    public final String mFromStr;
    public final boolean mIsClickTriggered;
    public final boolean mSuccess;

    public IProgramInfoClient_onFollowResult_EventArgs(long anchorUid, String fromStr, boolean isClickTriggered, boolean success) {
        this.mAnchorUid = anchorUid;
        this.mFromStr = fromStr;
        this.mIsClickTriggered = isClickTriggered;
        this.mSuccess = success;
    }
}
