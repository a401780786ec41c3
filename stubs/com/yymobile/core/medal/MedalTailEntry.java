// Stand-in for the host app's tail medal (medal-wall medal, activity medal or tail light) of a message.
package com.yymobile.core.medal;

import com.yy.mobile.ui.actmedal.core.ActMedalInfo;

public class MedalTailEntry extends MedalBaseEntry {
    private final int userMedalWallMaxPriorityId;
    private final ActMedalInfo actMedalInfo;

    public MedalTailEntry(int parserType, String note, int userMedalWallMaxPriorityId, ActMedalInfo actMedalInfo) {
        super(parserType, note, true);
        this.userMedalWallMaxPriorityId = userMedalWallMaxPriorityId;
        this.actMedalInfo = actMedalInfo;
    }

    public int getUserMedalWallMaxPriorityId() {
        return userMedalWallMaxPriorityId;
    }

    public ActMedalInfo getActMedalInfo() {
        return actMedalInfo;
    }
}
