// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicaddMicOperaFailed().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs {
    private final ChannelInfo channelInfo;
    private final long reason;
    private final long cmd;

    public IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs(ChannelInfo channelInfo, long reason, long cmd) {
        this.channelInfo = channelInfo;
        this.reason = reason;
        this.cmd = cmd;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getReason() {
        return reason;
    }

    public long getCmd() {
        return cmd;
    }
}
