// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateisMuti().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateisMuti_EventArgs {
    private final ChannelInfo channelInfo;
    private final long micUid;
    private final boolean isMuti;

    public IChannelMicStateClient_channelMicStateisMuti_EventArgs(ChannelInfo channelInfo, long micUid, boolean isMuti) {
        this.channelInfo = channelInfo;
        this.micUid = micUid;
        this.isMuti = isMuti;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getMicUid() {
        return micUid;
    }

    public boolean getIsMuti() {
        return isMuti;
    }
}
