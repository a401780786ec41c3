// Stand-in for the host's bus event args of ITalentScoutClient.onTalentScoutInfo().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.talentscout.TalentScoutInfo;

public class ITalentScoutClient_onTalentScoutInfo_EventArgs {
    public final TalentScoutInfo mInfo;

    public ITalentScoutClient_onTalentScoutInfo_EventArgs(TalentScoutInfo info) {
        this.mInfo = info;
    }
}
