// Stand-in for the host's bus event args of ITrueLoveClient.onQueryTreasureGroupUserInfo().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.truelove.TrueLoveInfo;
import java.util.ArrayList;

/**
 * Holds two longs and a list, stored as passed, for getters.
 */
public class ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs {
    private final long result;
    private final long anchorid;
    private final ArrayList<TrueLoveInfo.TreasureGroupUserInfo> rankInfos;

    public ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs(long result, long anchorid, ArrayList<TrueLoveInfo.TreasureGroupUserInfo> rankInfos) {
        this.result = result;
        this.anchorid = anchorid;
        this.rankInfos = rankInfos;
    }

    public long getResult() {
        return result;
    }

    public long getAnchorid() {
        return anchorid;
    }

    public ArrayList<TrueLoveInfo.TreasureGroupUserInfo> getRankInfos() {
        return rankInfos;
    }
}
