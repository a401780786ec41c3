// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateisColse().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateisColse_EventArgs {
    private final ChannelInfo channelInfo;

    public IChannelMicStateClient_channelMicStateisColse_EventArgs(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
