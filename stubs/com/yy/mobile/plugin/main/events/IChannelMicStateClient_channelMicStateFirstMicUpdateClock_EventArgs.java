// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateFirstMicUpdateClock().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs {
    private final ChannelInfo channelInfo;
    private final long interval;

    public IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs(ChannelInfo channelInfo, long interval) {
        this.channelInfo = channelInfo;
        this.interval = interval;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getInterval() {
        return interval;
    }
}
