// Stand-in for the host's bus event args of IChannelHeartClient.onSendHeartSucceed().
package com.duowan.mobile.entlive.events;

public class IChannelHeartClient_onSendHeartSucceed_EventArgs {
    public final long mAnchorUid;
    public final long mFansuid;
    public final int mConsumnum;
    public final int mCurnum;
    public final int mIdoleHeartNum;
    public final int mIdoleFansNum;

    public IChannelHeartClient_onSendHeartSucceed_EventArgs(long anchorUid, long fansuid, int consumnum, int curnum, int idoleHeartNum, int idoleFansNum) {
        this.mAnchorUid = anchorUid;
        this.mFansuid = fansuid;
        this.mConsumnum = consumnum;
        this.mCurnum = curnum;
        this.mIdoleHeartNum = idoleHeartNum;
        this.mIdoleFansNum = idoleFansNum;
    }
}
