// Stand-in for the host's parameters of the channel a viewing room shows (ids, template, live type, entry function).
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;

public interface IChannelBaseParam {
    long getSid();

    long getSsid();

    long getAnchorUid();

    String getTemplateId();

    void updateTemplateId(String templateId);

    int getLiveType();

    /** How the room was entered (e.g. "MeiPaiLiveOver"). */
    String getFunction();

    /** Screenshot url of the channel shown while loading. */
    String getScreenshot();

    /** Writes the parameters into the bundle and returns it. */
    Bundle saveInfoToBundle(Bundle bundle);
}
