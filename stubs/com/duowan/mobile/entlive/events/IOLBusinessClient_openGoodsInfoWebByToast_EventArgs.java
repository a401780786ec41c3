// Stand-in for the host's bus event args of IOLBusinessClient.openGoodsInfoWebByToast().
package com.duowan.mobile.entlive.events;

public class IOLBusinessClient_openGoodsInfoWebByToast_EventArgs {
    public final String mItemId;
    public final String mPid;
    public final int mType;

    public IOLBusinessClient_openGoodsInfoWebByToast_EventArgs(String itemId, String pid, int type) {
        this.mItemId = itemId;
        this.mPid = pid;
        this.mType = type;
    }
}
