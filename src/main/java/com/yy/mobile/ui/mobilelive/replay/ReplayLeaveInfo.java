package com.yy.mobile.ui.mobilelive.replay;

import java.io.Serializable;

/**
 * What the replay end page shows: the anchor, the replay and where it was opened from.
 */
public class ReplayLeaveInfo implements Serializable {
    public long mAnchorUid;
    public String mProgamId;
    public String mPlayUrl;
    public String mMobileLiveTitle;
    public int mReplayTypeFrom;
    public String mBgImgUrl;

    public ReplayLeaveInfo setmAnchorUid(long anchorUid) {
        mAnchorUid = anchorUid;
        return this;
    }

    public ReplayLeaveInfo setmProgamId(String progamId) {
        mProgamId = progamId;
        return this;
    }

    public ReplayLeaveInfo setmPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
        return this;
    }

    public ReplayLeaveInfo setmMobileLiveTitle(String mobileLiveTitle) {
        mMobileLiveTitle = mobileLiveTitle;
        return this;
    }

    public ReplayLeaveInfo setmReplayTypeFrom(int replayTypeFrom) {
        mReplayTypeFrom = replayTypeFrom;
        return this;
    }

    public ReplayLeaveInfo setmBgImgUrl(String bgImgUrl) {
        mBgImgUrl = bgImgUrl;
        return this;
    }
}
