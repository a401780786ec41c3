/*
 * Mutable bag of public fields that describes one replay to the player: cid, sid, start time,
 * protocol type, view count, owner ids, url, program id, title, VR flag, loading background and
 * ratio. toString lists every field, with the strings in quotes, for logging.
 */
package com.yy.mobile.ui.mobilelive.replay.bean;

/**
 * 一段回放的播放信息，由 ReplayUtil 从回放 map 解析得到，交给播放器播放
 */
public class ReplayUrlInfo {
    public long cid;
    public long sid;
    public long absoluteStartTime; //回放开始的绝对时间
    public int replayProtocolType; //回放协议类型 flowflag
    public long viewCount; //观看人数
    public long trueUid; //主播真实 uid
    public long mOwnerId;
    public String storeReason;
    public String mPlayUrl;
    public String programId;
    public String replayTitle;
    public boolean isVRPlay;
    public String loadingBackgroundImgUrl; //加载时的背景图
    /**
     * Stays 0.0f until something assigns it, like every numeric field here.
     */
    public float mCurrentHeightWidthRatio; //视频宽高比

    /**
     * Null strings print as the word null inside the quotes, for example mPlayUrl='null', so a
     * missing value can be told apart from an empty one.
     */
    @Override
    public String toString() {
        return "ReplayUrlInfo{" +
                "cid=" + cid +
                ", sid=" + sid +
                ", absoluteStartTime=" + absoluteStartTime +
                ", replayProtocolType=" + replayProtocolType +
                ", viewCount=" + viewCount +
                ", trueUid=" + trueUid +
                ", mOwnerId=" + mOwnerId +
                ", storeReason='" + storeReason + '\'' +
                ", mPlayUrl='" + mPlayUrl + '\'' +
                ", programId='" + programId + '\'' +
                ", replayTitle='" + replayTitle + '\'' +
                ", isVRPlay=" + isVRPlay +
                ", loadingBackgroundImgUrl='" + loadingBackgroundImgUrl + '\'' +
                ", mCurrentHeightWidthRatio=" + mCurrentHeightWidthRatio +
                '}';
    }
}
