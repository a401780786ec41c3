// Stand-in for the host app's hiido reports of the vivo flavour.
package com.yymobile.core.statistic;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;

public class VivoHiidoReport {
    public static final String RICH_TOP_EVENT = "60101";
    public static final String RICH_TOP_CLICK_LABLE = "0001";

    public static void hiidoReport(String eventId, String label) {
        IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        if (core != null) {
            core.sendEventStatistic(LoginUtil.getUid(), eventId, label);
        }
    }
}
