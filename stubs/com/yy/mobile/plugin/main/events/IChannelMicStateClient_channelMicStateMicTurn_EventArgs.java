// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateMicTurn().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateMicTurn_EventArgs {
    private final ChannelInfo channelInfo;
    private final long micUid;
    private final long time;

    public IChannelMicStateClient_channelMicStateMicTurn_EventArgs(ChannelInfo channelInfo, long micUid, long time) {
        this.channelInfo = channelInfo;
        this.micUid = micUid;
        this.time = time;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getMicUid() {
        return micUid;
    }

    public long getTime() {
        return time;
    }
}
