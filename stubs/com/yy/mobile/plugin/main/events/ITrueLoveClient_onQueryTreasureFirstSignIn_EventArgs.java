// Stand-in for the host's bus event args of ITrueLoveClient.onQueryTreasureFirstSignIn().
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * Holds two longs and a string map for getters.
 */
public class ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs {
    private final long uid;
    private final long anchorid;
    private final Map<String, String> extendInfo;

    public ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs(long uid, long anchorid, Map<String, String> extendInfo) {
        this.uid = uid;
        this.anchorid = anchorid;
        this.extendInfo = extendInfo;
    }

    public long getUid() {
        return uid;
    }

    public long getAnchorid() {
        return anchorid;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
