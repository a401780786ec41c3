// Stand-in for the host's bus event args of IGiftClient.onPaidGiftSendBroadcast().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftProtocol;

public class IGiftClient_onPaidGiftSendBroadcast_EventArgs {
    public final GiftProtocol.PPaidGiftBroadcastSingle mGift;

    public IGiftClient_onPaidGiftSendBroadcast_EventArgs(GiftProtocol.PPaidGiftBroadcastSingle gift) {
        this.mGift = gift;
    }
}
