// Stand-in for the host's bus event args of IChannelTurntableClient.onBroadCastQueueEntry().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;

public class IChannelTurntableClient_onBroadCastQueueEntry_EventArgs {
    public final TurnTableLottoryInfo mLottoryInfo;

    public IChannelTurntableClient_onBroadCastQueueEntry_EventArgs(TurnTableLottoryInfo lottoryInfo) {
        this.mLottoryInfo = lottoryInfo;
    }
}
