// Stand-in for the host's bus event args of IChannelLinkClient.onRequestJoinChannelExist().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;
import com.yymobile.core.channel.ChannelInfo;

public class IChannelLinkClient_onRequestJoinChannelExist_EventArgs {
    private final ChannelInfo channelInfo;
    private final CoreError error;

    public IChannelLinkClient_onRequestJoinChannelExist_EventArgs(ChannelInfo channelInfo, CoreError error) {
        this.channelInfo = channelInfo;
        this.error = error;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public CoreError getError() {
        return error;
    }
}
