// Stand-in for the host's bus event args of IChannelTurntableClient.onLottery().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;

public class IChannelTurntableClient_onLottery_EventArgs {
    public final TurnTableLotteryResult mResult;

    public IChannelTurntableClient_onLottery_EventArgs(TurnTableLotteryResult result) {
        this.mResult = result;
    }
}
