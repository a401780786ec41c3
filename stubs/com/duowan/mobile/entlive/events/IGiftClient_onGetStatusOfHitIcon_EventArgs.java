// Stand-in for the host's bus event args of IGiftClient.onGetStatusOfHitIcon().
package com.duowan.mobile.entlive.events;

import java.util.HashMap;

public class IGiftClient_onGetStatusOfHitIcon_EventArgs {
    public final int mResult;
    public final boolean mBroadcast;
    public final int mType;
    public final int mNum;
    public final int mTotalNum;
    public final boolean mShowHot;
    public final HashMap<String, String> mExt;

    public IGiftClient_onGetStatusOfHitIcon_EventArgs(int result, boolean broadcast, int type, int num, int totalNum, boolean showHot, HashMap<String, String> ext) {
        this.mResult = result;
        this.mBroadcast = broadcast;
        this.mType = type;
        this.mNum = num;
        this.mTotalNum = totalNum;
        this.mShowHot = showHot;
        this.mExt = ext;
    }
}
