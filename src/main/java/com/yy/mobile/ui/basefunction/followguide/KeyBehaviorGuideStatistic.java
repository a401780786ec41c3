/*
 * Sends follow-guide and login-guide statistic events through the Hiido statistic core, each
 * tagged with the current user's uid and a fixed pair of event-group and event codes. The two
 * guide-type methods give types 3 and 4 their own codes within one group and fall back to the
 * generic follow-guide bar event for any other type.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class KeyBehaviorGuideStatistic {

    /**
     * For example, a showGuideType of 1 falls to the else branch and reports the generic bar click
     * instead of a type-specific one.
     */
    public static void reportFollowGuideBarButtonClickEvent(int showGuideType) {
        if (showGuideType == 3) {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "55026", "0001");
        } else if (showGuideType == 4) {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "55026", "0002");
        } else {
            reportFollowGuideBarClickEvent();
        }
    }
    /**
     * Mirrors the click method: only types 3 and 4 get distinct exposure codes, and every other
     * type reports the generic bar exposure.
     */
    public static void reportFollowGuideBarButtonExposureEvent(int showGuideType) {
        if (showGuideType == 3) {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "55026", "0003");
        } else if (showGuideType == 4) {
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "55026", "0004");
        } else {
            reportFollowGuideBarExposureEvent();
        }
    }

    public static void reportFollowGuideBarClickEvent() {
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51001", "0074");
    }

    public static void reportFollowGuideBarExposureEvent() {
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51001", "0073");
    }

    /**
     * The three login-guide events share one event group and differ only in the second code.
     */
    public static void reportLoginGuideButtonClickEvent() {
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "55025", "0001");
    }

    public static void reportLoginGuideSuccessEvent() {
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "55025", "0002");

    }
    public static void reportLoginGuideButtonExposureEvent() {
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "55025", "0003");
    }

}
