// Stand-in for the host app's channel revenue-activity core interface.
package com.yymobile.core.channel.revenue;

import android.graphics.Point;

import com.yymobile.core.IBaseCore;

import java.util.Map;

public interface IChannelRevenueCore extends IBaseCore {
    /** Cached activities by activity tag. */
    Map<String, MobileActData> getCacheActData();

    String getCacheActJsonByTag(String actTag);

    MobileActData getCompetitionAct();

    void cleadActInfo();

    void reqIsCompetRevenueActShow(long topSid, long subSid);

    void reqIsChannelRevenueActShow(long topSid, long subSid, long anchorUid);

    void reqRevenueActWebToServer(String json, String actTag, String tagId);

    Point getWebViewCenterLeftPosition(String actName);
}
