// Stand-in for the host's bus event args of IBusinessClient.onReceiveGoodsSubscribeMsg().
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onReceiveGoodsSubscribeMsg_EventArgs {
    public final int mMallType;
    public final String mItemId;
    public final int mOperate;

    public IBusinessClient_onReceiveGoodsSubscribeMsg_EventArgs(int mallType, String itemId, int operate) {
        this.mMallType = mallType;
        this.mItemId = itemId;
        this.mOperate = operate;
    }
}
