// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateisMutiList().
package com.yy.mobile.plugin.main.events;

import android.support.v4.util.LongSparseArray;
import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateisMutiList_EventArgs {
    private final ChannelInfo channelInfo;
    private final LongSparseArray<Long> micMutiList;

    public IChannelMicStateClient_channelMicStateisMutiList_EventArgs(ChannelInfo channelInfo, LongSparseArray<Long> micMutiList) {
        this.channelInfo = channelInfo;
        this.micMutiList = micMutiList;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public LongSparseArray<Long> getMicMutiList() {
        return micMutiList;
    }
}
