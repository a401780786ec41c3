// Stand-in for the host's bus event args of IMobileLiveLinkClient.onPQuerySingerIsGoldSingerRsp().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs {
    private final int result;
    private final long uid;
    private final int state;

    public IMobileLiveLinkClient_onPQuerySingerIsGoldSingerRsp_EventArgs(int result, long uid, int state) {
        this.result = result;
        this.uid = uid;
        this.state = state;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public int getState() {
        return state;
    }
}
