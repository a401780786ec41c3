// Stand-in for the host's bus event args of IMobileLiveReplayClient.updateReplayCurrentGiftFloat().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftProtocol;
import java.util.List;

public class IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs {
    public final int mTime;
    public final List<GiftProtocol.PPaidGiftBroadcastMerge> mPaidGiftList;

    public IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs(int time, List<GiftProtocol.PPaidGiftBroadcastMerge> paidGiftList) {
        this.mTime = time;
        this.mPaidGiftList = paidGiftList;
    }
}
