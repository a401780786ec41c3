// Stand-in for the host's bus event args of IAdvertisementClient.updateAd().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.advertisement.Advertisement;

public class IAdvertisementClient_updateAd_EventArgs {
    public final Advertisement mAd;

    public IAdvertisementClient_updateAd_EventArgs(Advertisement ad) {
        this.mAd = ad;
    }
}
