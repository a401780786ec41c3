package com.yy.mobile.ui.richtop.core;

/**
 * One gift record of the live session.
 */
public class RichTopLiveGiftInfo {
    public long uid;
    public String nick;
    public int giftId;
    public int giftNumber;
    /** Send time, in seconds. */
    public long timeSpan;
}
