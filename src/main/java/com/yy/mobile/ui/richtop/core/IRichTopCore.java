package com.yy.mobile.ui.richtop.core;

import com.yymobile.core.IBaseCore;

import java.util.List;

import io.reactivex.Observable;

/**
 * Contribution ranking of the channel: live ranking, 7-day ranking and live gift records.
 * Results arrive as IRichTopClient events.
 */
public interface IRichTopCore extends IBaseCore {

    /** Whether the channel shows the live (this session) ranking rather than the 7-day one. */
    boolean isLiveRichTop();

    void queryLiveRank(long topSid, long subSid, long uid);

    void queryWeekRank(int offset, int count);

    void queryLiveGift(int offset, int count);

    List<RichTopInfo> getRichTopLiveInfoList();

    List<RichTopLiveGiftInfo> getRichTopLiveGiftInfoList();

    /** The user's contribution to the current channel this session. */
    Observable<RichTopProtocol.DayContributionRsp> queryDayContributionByUid(long uid);

    /** The user's contribution to the current channel in the last 7 days. */
    Observable<RichTopProtocol.WeekContributionRsp> queryWeekContributionByUid(long uid);
}
