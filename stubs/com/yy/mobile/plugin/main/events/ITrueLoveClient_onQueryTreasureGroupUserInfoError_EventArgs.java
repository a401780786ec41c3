// Stand-in for the host's bus event args of ITrueLoveClient.onQueryTreasureGroupUserInfoError().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.ent.EntError;

public class ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs {
    private final EntError entError;

    public ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs(EntError entError) {
        this.entError = entError;
    }

    public EntError getEntError() {
        return entError;
    }
}
