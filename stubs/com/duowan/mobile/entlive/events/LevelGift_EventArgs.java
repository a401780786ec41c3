// Stand-in for the host's bus event LevelGift_EventArgs.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftProtocol;

public class LevelGift_EventArgs {
    public final GiftProtocol.PPaidGiftBroadcastSingle mGift;
    public final int level;

    public LevelGift_EventArgs(GiftProtocol.PPaidGiftBroadcastSingle gift, int level) {
        this.mGift = gift;
        this.level = level;
    }
}
