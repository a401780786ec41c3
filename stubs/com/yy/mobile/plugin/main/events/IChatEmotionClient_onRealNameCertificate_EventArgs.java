// Stand-in for the host's bus event args of IChatEmotionClient.onRealNameCertificate().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelLoginUserPowerInfo;

public class IChatEmotionClient_onRealNameCertificate_EventArgs {
    private final ChannelLoginUserPowerInfo channelLoginUserPowerInfo;

    public IChatEmotionClient_onRealNameCertificate_EventArgs(ChannelLoginUserPowerInfo channelLoginUserPowerInfo) {
        this.channelLoginUserPowerInfo = channelLoginUserPowerInfo;
    }

    public ChannelLoginUserPowerInfo getChannelLoginUserPowerInfo() {
        return channelLoginUserPowerInfo;
    }
}
