// Stand-in for the host's bus event args of IStreamLightClient.playStreamLightInfo().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.GiftContainer;

public class IStreamLightClient_playStreamLightInfo_EventArgs {
    public final GiftContainer.GiftItem mInfo;

    public IStreamLightClient_playStreamLightInfo_EventArgs(GiftContainer.GiftItem info) {
        this.mInfo = info;
    }
}
