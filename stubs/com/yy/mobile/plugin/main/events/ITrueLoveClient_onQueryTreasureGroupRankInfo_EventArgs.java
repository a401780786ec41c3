// Stand-in for the host's bus event args of ITrueLoveClient.onQueryTreasureGroupRankInfo().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.truelove.TrueLoveInfo;
import java.util.ArrayList;

/**
 * Holds two longs and two lists in final fields; the lists are stored as passed for getters.
 */
public class ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs {
    private final long result;
    private final long anchorid;
    private final ArrayList<TrueLoveInfo.TreasureGroupRankInfo> rankInfos;
    private final ArrayList<TrueLoveInfo.TreasureGroupRankInfo> pkInfos;

    public ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs(long result, long anchorid, ArrayList<TrueLoveInfo.TreasureGroupRankInfo> rankInfos, ArrayList<TrueLoveInfo.TreasureGroupRankInfo> pkInfos) {
        this.result = result;
        this.anchorid = anchorid;
        this.rankInfos = rankInfos;
        this.pkInfos = pkInfos;
    }

    public long getResult() {
        return result;
    }

    public long getAnchorid() {
        return anchorid;
    }

    public ArrayList<TrueLoveInfo.TreasureGroupRankInfo> getRankInfos() {
        return rankInfos;
    }

    public ArrayList<TrueLoveInfo.TreasureGroupRankInfo> getPkInfos() {
        return pkInfos;
    }
}
