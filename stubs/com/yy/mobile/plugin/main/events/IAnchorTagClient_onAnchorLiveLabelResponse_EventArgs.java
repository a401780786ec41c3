// Stand-in for the host's bus event args of IAnchorTagClient.onAnchorLiveLabelResponse().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.anchortag.AnchorTagInfo;

public class IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs {
    private final long uid;
    private final AnchorTagInfo info;

    public IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs(long uid, AnchorTagInfo info) {
        this.uid = uid;
        this.info = info;
    }

    public long getUid() {
        return uid;
    }

    public AnchorTagInfo getInfo() {
        return info;
    }
}
