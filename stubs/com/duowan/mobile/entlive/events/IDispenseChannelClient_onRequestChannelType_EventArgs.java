// Stand-in for the host's bus event args of IDispenseChannelClient.onRequestChannelType().
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IDispenseChannelClient_onRequestChannelType_EventArgs {
    public final String mTopCid;
    public final String mSubCid;
    public final String mReTopCid;
    public final String mReSubCid;
    public final int mType;
    public final long mUid;
    public final Map<String, String> mExtendInfo;

    public IDispenseChannelClient_onRequestChannelType_EventArgs(String topCid, String subCid, String reTopCid, String reSubCid, int type, long uid, Map<String, String> extendInfo) {
        this.mTopCid = topCid;
        this.mSubCid = subCid;
        this.mReTopCid = reTopCid;
        this.mReSubCid = reSubCid;
        this.mType = type;
        this.mUid = uid;
        this.mExtendInfo = extendInfo;
    }
}
