// Stand-in for the host app's medal info carried along with a gift or chat message.
package com.yymobile.core.medal;

import com.yy.mobile.ui.actmedal.core.ActMedalInfo;

public class PenetrateInfoEntry {
    public int nobleLevel;
    public int vulgarLevel;
    public int knightLevel;
    public int trueLoveLevel;
    public String treasureGroupMedalName;
    public String treasureGroupLevelV2;
    public String treasureFansLevelV2;
    public String treasureBgUrlV2MO;
    public boolean isCBA;
    public int medalWallId;
    public ActMedalInfo actMedalInfo;
}
