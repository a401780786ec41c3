package com.yy.mobile.ui.turntable.info;

import java.util.ArrayList;

/**
 * Turntable entry state the server answers when the room asks for the turntable:
 * whether it is open, the user's coupons, the first-recharge gift state, the spin
 * pages and the props the user holds. Resource files (backgrounds, icons, svga) live
 * under {@link #filePath}.
 */
public class TurnTableEntryInfo {
    /** 1: turntable open in this channel. */
    public int status;
    public String icon_src;
    public int coupon_qty;
    public int first_lottery;
    public int fast_times;
    public int money_num;
    public boolean hasFirstRecharge;
    public int fc_got_coupon;
    public int fc_coupon_can_get;
    public int fc_tomorrow_coupon;
    public int fc_lastday;
    public String out_icon;
    public String out_name;
    public String out_url;
    public String filePath = "";
    public ArrayList<PageCfg> pageCfgs = new ArrayList<>();
    public ArrayList<PageCfg> lotteryCfgs = new ArrayList<>();
    public ArrayList<GiftCfg> gifts = new ArrayList<>();

    @Override
    public String toString() {
        return "TurnTableEntryInfo{status=" + status + ", coupon_qty=" + coupon_qty
                + ", first_lottery=" + first_lottery + ", hasFirstRecharge=" + hasFirstRecharge
                + ", pageCfgs=" + pageCfgs.size() + ", lotteryCfgs=" + lotteryCfgs.size()
                + ", gifts=" + gifts.size() + "}";
    }

    /** One spin page: its pictures and how many spins one press makes. */
    public static class PageCfg {
        public int times;
        public String backupground;
        public String turntable;
    }

    /** A prop the user holds (type 2: fragments, collected up to fragment_num). */
    public static class GiftCfg {
        public int id;
        public int type;
        public int num;
        public int fragment_num;
        public String name;
        public String icon;
        public String tips;
        public String sponsor;
        public boolean playAnim;
    }
}
