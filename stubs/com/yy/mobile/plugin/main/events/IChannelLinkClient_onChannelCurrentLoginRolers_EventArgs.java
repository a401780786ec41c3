// Stand-in for the host's bus event args of IChannelLinkClient.onChannelCurrentLoginRolers().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelLoginUserPowerInfo;

public class IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs {
    private final ChannelInfo channelInfo;
    private final ChannelLoginUserPowerInfo channelLoginUserPowerInfo;
    private final boolean isRequest;

    public IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs(ChannelInfo channelInfo, ChannelLoginUserPowerInfo channelLoginUserPowerInfo, boolean isRequest) {
        this.channelInfo = channelInfo;
        this.channelLoginUserPowerInfo = channelLoginUserPowerInfo;
        this.isRequest = isRequest;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public ChannelLoginUserPowerInfo getChannelLoginUserPowerInfo() {
        return channelLoginUserPowerInfo;
    }

    public boolean getIsRequest() {
        return isRequest;
    }
}
