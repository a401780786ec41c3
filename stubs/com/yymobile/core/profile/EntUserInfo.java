// Stand-in for the host app's entertainment profile of a user (anchor type, level, live room).
package com.yymobile.core.profile;

public class EntUserInfo {
    public long uid;
    public String nickName;
    /** 1: signed anchor. */
    public int userType;
    public int anthorLv;
    /** 1: living now. */
    public int isLiving;
    public long topId;
    public long subId;
    public long roomId;
    public long roomIdLong;
    public String signChLong;
    public String signOwYY;

    @Override
    public String toString() {
        return "EntUserInfo{uid=" + uid + ", userType=" + userType + ", isLiving=" + isLiving + "}";
    }
}
