// Stand-in for the host app's event: the anchor of the social room changed.
package com.yy.mobile.liveapi.social.events;

public class AnchorInfoUpdate_EventArgs {
    private final long uid;

    public AnchorInfoUpdate_EventArgs(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
