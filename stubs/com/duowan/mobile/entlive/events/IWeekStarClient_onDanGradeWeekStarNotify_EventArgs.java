// Stand-in for the host's bus event args of IWeekStarClient.onDanGradeWeekStarNotify().
package com.duowan.mobile.entlive.events;

public class IWeekStarClient_onDanGradeWeekStarNotify_EventArgs {
    public final long mAnchorid;
    public final long mTopcid;
    public final long mSubcid;
    public final String mAnchorNick;
    public final int mDanGrade;
    public final String mChestId;

    public IWeekStarClient_onDanGradeWeekStarNotify_EventArgs(long anchorid, long topcid, long subcid, String anchorNick, int danGrade, String chestId) {
        this.mAnchorid = anchorid;
        this.mTopcid = topcid;
        this.mSubcid = subcid;
        this.mAnchorNick = anchorNick;
        this.mDanGrade = danGrade;
        this.mChestId = chestId;
    }
}
