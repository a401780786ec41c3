// Stand-in for the host's bus event args of IPKClient.pkLoserGiftInfoRsp().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;

public class IPKClient_pkLoserGiftInfoRsp_EventArgs {
    private final PkLoserGiftInfo info;

    public IPKClient_pkLoserGiftInfoRsp_EventArgs(PkLoserGiftInfo info) {
        this.info = info;
    }

    public PkLoserGiftInfo getInfo() {
        return info;
    }
}
