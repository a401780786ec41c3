// Stand-in for the host's bus event args of ITrueLoveClient.onQueryTreasureGroupRankInfoError().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.ent.EntError;

public class ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs {
    private final EntError entError;

    public ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs(EntError entError) {
        this.entError = entError;
    }

    public EntError getEntError() {
        return entError;
    }
}
