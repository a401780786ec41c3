// Stand-in for the host's bus event args of IChannelLinkClient.onChannelChanged().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelLinkClient_onChannelChanged_EventArgs {
    private final ChannelInfo info;

    public IChannelLinkClient_onChannelChanged_EventArgs(ChannelInfo info) {
        this.info = info;
    }

    public ChannelInfo getInfo() {
        return info;
    }
}
