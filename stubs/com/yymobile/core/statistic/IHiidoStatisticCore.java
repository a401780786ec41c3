// Stand-in for the host app's hiido (event statistics) core interface.
package com.yymobile.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;
import com.yymobile.core.IBaseCore;

import java.util.Map;

public interface IHiidoStatisticCore extends IBaseCore {
    void sendEventStatistic(long uid, String eventId);

    void sendEventStatistic(long uid, String eventId, String label);

    void sendEventStatistic(long uid, String eventId, String label, Property property);

    void sendEventStatistic(long uid, String eventId, String label, Map<String, String> property);

    void sendEventStatistic(String eventId, String label, Property property);

    void sendEventStatistic_Channel(long uid, String eventId, String label);

    void sendEventStatistic_Channel(long uid, String eventId, String label, Property property);

    void sendEventStatistic_Channel_5_2(long uid, String eventId, String label);

    void sendEventStatistic_Channel_5_12(long uid, String eventId, String label, String extra);

    void sendSjyyinfoStatistic(long uid, int loginType, String ip, int port);

    /** Device id used by the statistics. */
    String getHdid();
}
