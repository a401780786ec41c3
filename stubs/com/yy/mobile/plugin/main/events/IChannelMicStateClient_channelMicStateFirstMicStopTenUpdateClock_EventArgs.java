// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateFirstMicStopTenUpdateClock().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs {
    private final ChannelInfo channelInfo;
    private final int interval;

    public IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs(ChannelInfo channelInfo, int interval) {
        this.channelInfo = channelInfo;
        this.interval = interval;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public int getInterval() {
        return interval;
    }
}
