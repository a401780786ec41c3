// Stand-in for the host's bus event args of IGiftClient.onFreeGiftSendBroadcast().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftProtocol;

public class IGiftClient_onFreeGiftSendBroadcast_EventArgs {
    public final GiftProtocol.MobFreePropsBroadcastSingle mGift;

    public IGiftClient_onFreeGiftSendBroadcast_EventArgs(GiftProtocol.MobFreePropsBroadcastSingle gift) {
        this.mGift = gift;
    }
}
