// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateDragAddMic().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateDragAddMic_EventArgs {
    private final ChannelInfo channelInfo;
    private final long micUid;
    private final long adminUid;

    public IChannelMicStateClient_channelMicStateDragAddMic_EventArgs(ChannelInfo channelInfo, long micUid, long adminUid) {
        this.channelInfo = channelInfo;
        this.micUid = micUid;
        this.adminUid = adminUid;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getMicUid() {
        return micUid;
    }

    public long getAdminUid() {
        return adminUid;
    }
}
