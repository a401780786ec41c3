// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateisLeave().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateisLeave_EventArgs {
    private final ChannelInfo channelInfo;

    public IChannelMicStateClient_channelMicStateisLeave_EventArgs(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
