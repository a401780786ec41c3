// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateFirstAddMic().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs {
    private final ChannelInfo channelInfo;
    private final long micUid;

    public IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs(ChannelInfo channelInfo, long micUid) {
        this.channelInfo = channelInfo;
        this.micUid = micUid;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getMicUid() {
        return micUid;
    }
}
