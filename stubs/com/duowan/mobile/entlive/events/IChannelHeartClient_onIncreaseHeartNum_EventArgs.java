// Stand-in for the host's bus event args of IChannelHeartClient.onIncreaseHeartNum().
package com.duowan.mobile.entlive.events;

public class IChannelHeartClient_onIncreaseHeartNum_EventArgs {
    public final int mNum;

    public IChannelHeartClient_onIncreaseHeartNum_EventArgs(int num) {
        this.mNum = num;
    }
}
