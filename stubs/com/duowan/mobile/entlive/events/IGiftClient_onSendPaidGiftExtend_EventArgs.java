// Stand-in for the host's bus event args of IGiftClient.onSendPaidGiftExtend().
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IGiftClient_onSendPaidGiftExtend_EventArgs {
    public final int mResultCode;
    public final long mFromId;
    public final long mToId;
    public final int mType;
    public final int mNumber;
    public final Map<String, String> mExtend;

    public IGiftClient_onSendPaidGiftExtend_EventArgs(int resultCode, long fromId, long toId, int type, int number, Map<String, String> extend) {
        this.mResultCode = resultCode;
        this.mFromId = fromId;
        this.mToId = toId;
        this.mType = type;
        this.mNumber = number;
        this.mExtend = extend;
    }
}
