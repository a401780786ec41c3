// Stand-in for the host app's statistics of the PK activity (sent through the hiido core).
package com.yymobile.core.statistic;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ICoreManagerBase;

public class NewPkActivitiesStatistic {
    public static final String EVENT_ID = "52101";
    public static final String LABEL_RESULT_SHOW = "0001";
    public static final String LABEL_PICK_CLICK = "0002";
    public static final String LABEL_GUIDE_ATTENTION_SHOW = "0003";

    public static void pkResultShow() {
        send(LABEL_RESULT_SHOW, new Property());
    }

    public static void pickClick(long anchorUid, int type, int pickLayout, long actId, boolean isSubscribed) {
        Property property = new Property();
        property.putString("key1", String.valueOf(anchorUid));
        property.putString("key2", String.valueOf(type));
        property.putString("key3", String.valueOf(pickLayout));
        property.putString("key4", String.valueOf(actId));
        property.putString("key5", isSubscribed ? "1" : "0");
        send(LABEL_PICK_CLICK, property);
    }

    public static void guideAttentionShow() {
        send(LABEL_GUIDE_ATTENTION_SHOW, new Property());
    }

    private static void send(String label, Property property) {
        IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        if (core != null) {
            core.sendEventStatistic(LoginUtil.getUid(), EVENT_ID, label, property);
        }
    }
}
