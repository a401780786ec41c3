// Stand-in for the host's bus event args of IGiftClient.onTeamPkFreeGiftNotice().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.gift.TeamPkFreeGiftNotice;

public class IGiftClient_onTeamPkFreeGiftNotice_EventArgs {
    public final TeamPkFreeGiftNotice mNotice;

    public IGiftClient_onTeamPkFreeGiftNotice_EventArgs(TeamPkFreeGiftNotice notice) {
        this.mNotice = notice;
    }
}
