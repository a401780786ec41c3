// Stand-in for the host's bus event args of IChannelHeartClient.onQueryInfo().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.heart.ChannelHeartProtocol;

public class IChannelHeartClient_onQueryInfo_EventArgs {
    public final ChannelHeartProtocol.InfoRes.InfoM mInfoM;

    public IChannelHeartClient_onQueryInfo_EventArgs(ChannelHeartProtocol.InfoRes.InfoM infoM) {
        this.mInfoM = infoM;
    }
}
