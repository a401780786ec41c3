/*
 * Serializable carrier of a finished replay's anchor uid, program id, play url, title, source type
 * and background image url, sent as an intent extra. Each setter returns this, so values can be
 * set in one chained expression, for example new
 * ReplayLeaveInfo().setmAnchorUid(uid).setmMobileLiveTitle(title).
 */
package com.yy.mobile.ui.mobilelive.replay;

import java.io.Serializable;

/**
 * 回放结束后打开结束态页面（MobileLiveReplayLeaveActivity）时带过去的信息
 */
public class ReplayLeaveInfo implements Serializable {
    private long mAnchorUid;
    private String mProgamId;
    private String mPlayUrl;
    private String mMobileLiveTitle;
    /**
     * Fields that are never set keep the Java defaults: 0 for the uid and the source type, null
     * for the strings. The leave page passes a null title to TextView.setText, which shows it as
     * empty text.
     */
    private int mReplayTypeFrom;
    private String mBgImgUrl;

    public long getmAnchorUid() {
        return mAnchorUid;
    }

    public ReplayLeaveInfo setmAnchorUid(long mAnchorUid) {
        this.mAnchorUid = mAnchorUid;
        return this;
    }

    public String getmProgamId() {
        return mProgamId;
    }

    public ReplayLeaveInfo setmProgamId(String mProgamId) {
        this.mProgamId = mProgamId;
        return this;
    }

    public String getmPlayUrl() {
        return mPlayUrl;
    }

    public ReplayLeaveInfo setmPlayUrl(String mPlayUrl) {
        this.mPlayUrl = mPlayUrl;
        return this;
    }

    public String getmMobileLiveTitle() {
        return mMobileLiveTitle;
    }

    public ReplayLeaveInfo setmMobileLiveTitle(String mMobileLiveTitle) {
        this.mMobileLiveTitle = mMobileLiveTitle;
        return this;
    }

    public int getmReplayTypeFrom() {
        return mReplayTypeFrom;
    }

    public ReplayLeaveInfo setmReplayTypeFrom(int mReplayTypeFrom) {
        this.mReplayTypeFrom = mReplayTypeFrom;
        return this;
    }

    public String getmBgImgUrl() {
        return mBgImgUrl;
    }

    public ReplayLeaveInfo setmBgImgUrl(String mBgImgUrl) {
        this.mBgImgUrl = mBgImgUrl;
        return this;
    }
}
