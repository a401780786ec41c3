// Stand-in for the host's bus event args of IChannelLinkClient.onGetUserPermRes().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelLoginUserPowerInfo;

public class IChannelLinkClient_onGetUserPermRes_EventArgs {
    private final ChannelLoginUserPowerInfo currentChannelLoginUserPowerInfo;

    public IChannelLinkClient_onGetUserPermRes_EventArgs(ChannelLoginUserPowerInfo currentChannelLoginUserPowerInfo) {
        this.currentChannelLoginUserPowerInfo = currentChannelLoginUserPowerInfo;
    }

    public ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo() {
        return currentChannelLoginUserPowerInfo;
    }
}
