/*
 * Immutable event carrying the top and sub channel ids of a clicked channel air ticket in public
 * chat.
 */
package com.yy.mobile.ui.publicchat.model.event;

/**
 * 公屏里的频道飞机票被点击: 要去的频道.
 */
public class AirTicketClickEvent {
    private final long topSid;
    private final long subSid;

    public AirTicketClickEvent(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }
}
