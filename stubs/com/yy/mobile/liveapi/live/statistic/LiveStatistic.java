// Stand-in for the host app's live statistics helper: reports an event with the current channel's base properties.
package com.yy.mobile.liveapi.live.statistic;

import com.yy.hiidostatis.defs.obj.Property;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;

public class LiveStatistic {

    public static Property createliveChannelBaseProperty() {
        Property property = new Property();
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        if (info != null) {
            property.putString("key1", String.valueOf(info.topSid));
            property.putString("key2", String.valueOf(info.subSid));
        }
        property.putString("key3", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));
        return property;
    }

    public static void liveChannelBaseProperty(long uid, String eventId, String label) {
        IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        if (core != null) {
            core.sendEventStatistic(uid, eventId, label, createliveChannelBaseProperty());
        }
    }
}
