/*
 * Holds one entry of an official-channel program preview list as public fields with no validation.
 * toString prints only the event id, title, start time, booking count and booked flag, so the
 * other fields never show up in logs.
 */
package com.yy.mobile.ui.channelofficialInfo;

/**
 * 官频节目预告
 */
public class ProgramPreItemInfo {
    /** 列表项类型（0..2） */
    public int viewType;
    public int eventId;
    /** 节目主播 */
    public long uid;
    public String title;
    public String desc;
    /** 周期提示，如“每周五 20:00” */
    public String cycleTips;
    /** 开始时间（秒） */
    public long timeStart;
    /** 预订人数 */
    public int fans;
    /** 是否已预订 */
    public boolean isFollow;
    /** 所属业务 */
    public String biz;
    public String thumb;
    /** 1：有预告视频 */
    public int previewType;
    public String video;

    @Override
    public String toString() {
        return "ProgramPreItemInfo{eventId=" + eventId + ", title='" + title + "', timeStart=" + timeStart
                + ", fans=" + fans + ", isFollow=" + isFollow + '}';
    }
}
