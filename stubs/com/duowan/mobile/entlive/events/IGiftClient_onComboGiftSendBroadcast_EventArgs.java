// Stand-in for the host's bus event args of IGiftClient.onComboGiftSendBroadcast().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.medal.PenetrateInfoEntry;

public class IGiftClient_onComboGiftSendBroadcast_EventArgs {
    public final String mFromName;
    public final long mFromId;
    public final int mGiftType;
    public final int mNum;
    public final int mComboNum;
    public final PenetrateInfoEntry entry;

    public IGiftClient_onComboGiftSendBroadcast_EventArgs(String fromName, long fromId, int giftType, int num, int comboNum, PenetrateInfoEntry entry) {
        this.mFromName = fromName;
        this.mFromId = fromId;
        this.mGiftType = giftType;
        this.mNum = num;
        this.mComboNum = comboNum;
        this.entry = entry;
    }
}
