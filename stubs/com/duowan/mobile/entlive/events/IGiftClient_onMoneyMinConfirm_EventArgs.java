// Stand-in for the host's bus event args of IGiftClient.onMoneyMinConfirm().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftCoreImpl;

public class IGiftClient_onMoneyMinConfirm_EventArgs {
    public final GiftCoreImpl.ConfirmInfo mInfo;

    public IGiftClient_onMoneyMinConfirm_EventArgs(GiftCoreImpl.ConfirmInfo info) {
        this.mInfo = info;
    }
}
