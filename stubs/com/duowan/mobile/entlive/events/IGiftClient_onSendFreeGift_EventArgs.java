// Stand-in for the host's bus event args of IGiftClient.onSendFreeGift().
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IGiftClient_onSendFreeGift_EventArgs {
    public final long mToId;
    public final int mType;
    public final int mNumber;
    public final Map<String, String> mExtend;

    public IGiftClient_onSendFreeGift_EventArgs(long toId, int type, int number, Map<String, String> extend) {
        this.mToId = toId;
        this.mType = type;
        this.mNumber = number;
        this.mExtend = extend;
    }
}
