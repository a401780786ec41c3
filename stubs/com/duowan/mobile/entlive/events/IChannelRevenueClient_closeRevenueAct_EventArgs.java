// Stand-in for the host's bus event args of IChannelRevenueClient.closeRevenueAct().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.revenue.MobileActTagInfo;

public class IChannelRevenueClient_closeRevenueAct_EventArgs {
    public final MobileActTagInfo mActInfo;

    public IChannelRevenueClient_closeRevenueAct_EventArgs(MobileActTagInfo actInfo) {
        this.mActInfo = actInfo;
    }
}
