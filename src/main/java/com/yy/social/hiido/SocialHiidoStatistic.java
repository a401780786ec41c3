/*
 * Sends a user's statistics event to the Hiido statistic core, but only while the current business
 * id from Temp is "social"; otherwise the call does nothing.
 */
package com.yy.social.hiido;

import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * 直播间内交友tab下统计的工具类
 */
public class SocialHiidoStatistic {

    public static void sendStatisticEvent(long uid, String eventId, String lableId) {
        if ("social".equals(Temp.getCurrentBussinessId())) {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(uid, eventId, lableId);
        }
    }
}
