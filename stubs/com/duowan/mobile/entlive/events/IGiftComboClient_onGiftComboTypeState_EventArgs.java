// Stand-in for the host's bus event args of IGiftComboClient.onGiftComboTypeState().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftComboType;

public class IGiftComboClient_onGiftComboTypeState_EventArgs {
    public final boolean mShow;
    public final GiftComboType mGiftComboType;

    public IGiftComboClient_onGiftComboTypeState_EventArgs(boolean show, GiftComboType giftComboType) {
        this.mShow = show;
        this.mGiftComboType = giftComboType;
    }
}
