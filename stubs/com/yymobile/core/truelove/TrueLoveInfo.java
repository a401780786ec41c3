// Stand-in for the host app's "true love" (fan group) data and the logged-in user's memberships.
package com.yymobile.core.truelove;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrueLoveInfo {
    /** Users of the rich-top list known to be fan-group members. */
    public static Map<Long, Boolean> richTopTrueLoveList = new ConcurrentHashMap<>();

    /** The fan group of a user with an anchor. */
    public static class TreasureGroupData {
        public long result;
        public long uid;
        public long anchorId;
        public String groupNick;
        public String groupPic;
        public String groupMedalName;
        public String actualMedal;
        public String actualFansLevel;
        public long groupLevel;
        public long maxLevel;
        public long nextLevel;
        public long vitality;
        public long groupRank;
        public long numb;
        public long score;
        public long scoreRank;
        public long usrRank;
        public String joinTime;
        public String endTime;
        public String notice;

        @Override
        public String toString() {
            return "TreasureGroupData{uid=" + uid + ", anchorId=" + anchorId + ", groupNick=" + groupNick
                    + ", groupLevel=" + groupLevel + "}";
        }
    }

    /** A fan group in the group rank. */
    public static class TreasureGroupRankInfo {
        public long anchorid;
        public String anchorNick;
        public String groupname;
        public String cardpic;
        public String rank;
        public long vitality;
    }

    /** A member of a fan group. */
    public static class TreasureGroupUserInfo {
        public long uid;
        public String nick;
        public String icon;
        public long score;
    }

    /** The membership of a user with an anchor (days left, renew click, room). */
    public static class TrueLoveUserData {
        public Uint32 level;
        public Uint32 leftday;
        public Uint32 xufeiClick;
        public Uint32 roomid;
    }

    /** The logged-in user's fan-group memberships, by anchor uid. */
    public static class MyTrueLoveInfo {
        public static final Map<Uint32, TrueLoveUserData> trueLoveAnchors = new ConcurrentHashMap<>();
        /** Group data by "uid" + "anchorUid". */
        public static Map<String, TreasureGroupData> treasureGroupDataArrayMap = new ConcurrentHashMap<>();
        public static volatile boolean autoFlower;

        public static boolean isTrueLoveUser(Uint32 anchorUid) {
            return anchorUid != null && trueLoveAnchors.containsKey(anchorUid);
        }

        /** Member with a level above 0. */
        public static boolean isTrueLoveUserLv(Uint32 anchorUid) {
            TrueLoveUserData data = anchorUid == null ? null : trueLoveAnchors.get(anchorUid);
            return data != null && data.level != null && data.level.intValue() > 0;
        }

        /** Whether members send flowers automatically. */
        public static boolean isTrueLoveUserAutoFlower() {
            return autoFlower;
        }
    }

    private TrueLoveInfo() {
    }

}
