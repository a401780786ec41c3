// Stand-in for the host's bus event args of IMobileLiveClient.onQueryRecordListInfo().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.mobilelive.AnchorReplayInfo;

public class IMobileLiveClient_onQueryRecordListInfo_EventArgs {
    private final int result;
    private final long uid;
    private final AnchorReplayInfo recordlist;

    public IMobileLiveClient_onQueryRecordListInfo_EventArgs(int result, long uid, AnchorReplayInfo recordlist) {
        this.result = result;
        this.uid = uid;
        this.recordlist = recordlist;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public AnchorReplayInfo getRecordlist() {
        return recordlist;
    }
}
