// Stand-in for the host's bus event args of IPKClient.pkLoserGiftInfoNotify().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;

public class IPKClient_pkLoserGiftInfoNotify_EventArgs {
    private final PkLoserGiftInfo info;

    public IPKClient_pkLoserGiftInfoNotify_EventArgs(PkLoserGiftInfo info) {
        this.info = info;
    }

    public PkLoserGiftInfo getInfo() {
        return info;
    }
}
