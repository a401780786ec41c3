// Stand-in for the host's bus event args of ITrueLoveClient.onQueryTreasureGroupInfo().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.truelove.TrueLoveInfo;

/**
 * Holds one passed object for its getter.
 */
public class ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs {
    private final TrueLoveInfo.TreasureGroupData treasureGroupData;

    public ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs(TrueLoveInfo.TreasureGroupData treasureGroupData) {
        this.treasureGroupData = treasureGroupData;
    }

    public TrueLoveInfo.TreasureGroupData getTreasureGroupData() {
        return treasureGroupData;
    }
}
