// Stand-in for the host's bus event args of IChannelRevenueClient.showRevenueAct().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.revenue.MobileActTagInfo;

public class IChannelRevenueClient_showRevenueAct_EventArgs {
    public final String mUrl;
    public final String mJsonStr;
    public final MobileActTagInfo mActInfo;

    public IChannelRevenueClient_showRevenueAct_EventArgs(String url, String jsonStr, MobileActTagInfo actInfo) {
        this.mUrl = url;
        this.mJsonStr = jsonStr;
        this.mActInfo = actInfo;
    }
}
