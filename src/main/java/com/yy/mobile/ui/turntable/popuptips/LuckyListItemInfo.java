package com.yy.mobile.ui.turntable.popuptips;

/** One row of the lucky list: rank, grabber name, how many of the gift. */
public class LuckyListItemInfo {
    public int rank;
    public String name;
    public String num;
    public String id;
    public String giftType;
}
