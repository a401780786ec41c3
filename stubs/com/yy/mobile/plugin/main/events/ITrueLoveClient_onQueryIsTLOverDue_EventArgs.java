// Stand-in for the host's bus event args of ITrueLoveClient.onQueryIsTLOverDue().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.truelove.TrueLoveInfo;

/**
 * Holds two longs and a user data object for getters.
 */
public class ITrueLoveClient_onQueryIsTLOverDue_EventArgs {
    private final long uid;
    private final long anchorId;
    private final TrueLoveInfo.TrueLoveUserData userData;

    public ITrueLoveClient_onQueryIsTLOverDue_EventArgs(long uid, long anchorId, TrueLoveInfo.TrueLoveUserData userData) {
        this.uid = uid;
        this.anchorId = anchorId;
        this.userData = userData;
    }

    public long getUid() {
        return uid;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public TrueLoveInfo.TrueLoveUserData getUserData() {
        return userData;
    }
}
