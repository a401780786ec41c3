// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicMutiReplyMutiInvi().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs {
    private final ChannelInfo channelInfo;
    private final long micUid;
    private final boolean accept;

    public IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs(ChannelInfo channelInfo, long micUid, boolean accept) {
        this.channelInfo = channelInfo;
        this.micUid = micUid;
        this.accept = accept;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getMicUid() {
        return micUid;
    }

    public boolean getAccept() {
        return accept;
    }
}
