// Stand-in for the host's bus event args of IChannelRevenueClient.updateRevenueAct().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.revenue.MobileActTagInfo;

public class IChannelRevenueClient_updateRevenueAct_EventArgs {
    public final String mJson;
    public final MobileActTagInfo mActInfo;

    public IChannelRevenueClient_updateRevenueAct_EventArgs(String json, MobileActTagInfo actInfo) {
        this.mJson = json;
        this.mActInfo = actInfo;
    }
}
