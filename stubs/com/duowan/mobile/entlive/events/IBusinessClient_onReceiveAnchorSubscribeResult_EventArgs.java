// Stand-in for the host's bus event args of IBusinessClient.onReceiveAnchorSubscribeResult().
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs {
    public final int mCode;
    public final int mOperate;
    public final int mMallType;
    public final String mItemId;
    public final long mLeftTime;

    public IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs(int code, int operate, int mallType, String itemId, long leftTime) {
        this.mCode = code;
        this.mOperate = operate;
        this.mMallType = mallType;
        this.mItemId = itemId;
        this.mLeftTime = leftTime;
    }
}
