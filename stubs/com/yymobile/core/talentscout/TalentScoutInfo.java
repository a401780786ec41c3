// Stand-in for the host app's talent-scout activity state.
package com.yymobile.core.talentscout;

public class TalentScoutInfo {
    public long scoutUid;
    public long talentUid;
    /** 1: running. */
    public int status;
    public long totalGiftNum;
    public int leftSec;
}
