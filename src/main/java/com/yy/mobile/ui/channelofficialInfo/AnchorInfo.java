/*
 * Plain data for one anchor in an official channel list: identity, display fields, start time in
 * seconds, and live and follow flags. toString leaves out avatar and desc.
 */
package com.yy.mobile.ui.channelofficialInfo;

/**
 * 官频主播列表中的一个主播
 */
public class AnchorInfo {
    public long uid;
    public String name;
    public String avatar;
    public String desc;
    /** 开播时间（秒） */
    public long startTime;
    /** 是否当前在麦上直播 */
    public boolean isCurrent;
    /** 是否已关注 */
    public boolean isSubscribe;

    @Override
    public String toString() {
        return "AnchorInfo{uid=" + uid + ", name='" + name + "', startTime=" + startTime
                + ", isCurrent=" + isCurrent + ", isSubscribe=" + isSubscribe + '}';
    }
}
