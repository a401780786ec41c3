// Stand-in for the host app's guest contribution rank entry of a multi-person fight PK.
package com.yymobile.core.multifightpk;

public class GuestContRankInfo {
    private final long uid;
    private final String name;
    private final String logo;
    private final long score;
    /** 1: a mysterious (hidden) person. */
    private final int mystictype;

    public GuestContRankInfo(long uid, String name, String logo, long score, int mystictype) {
        this.uid = uid;
        this.name = name;
        this.logo = logo;
        this.score = score;
        this.mystictype = mystictype;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public long getScore() {
        return score;
    }

    public int getMystictype() {
        return mystictype;
    }
}
