// Stand-in for the host's bus event args of IMobileLiveLinkClient.onGetChannelIdByUidRsp().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs {
    private final int result;
    private final long cid;
    private final long shortCid;

    public IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs(int result, long cid, long shortCid) {
        this.result = result;
        this.cid = cid;
        this.shortCid = shortCid;
    }

    public int getResult() {
        return result;
    }

    public long getCid() {
        return cid;
    }

    public long getShortCid() {
        return shortCid;
    }
}
