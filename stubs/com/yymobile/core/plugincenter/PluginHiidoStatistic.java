// Stand-in for the host app's plugin statistics helper (base properties of a report).
package com.yymobile.core.plugincenter;

import com.yy.hiidostatis.defs.obj.Property;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;

public class PluginHiidoStatistic {
    /** Properties with the current channel ids (key1 top channel, key2 sub channel). */
    public static Property getBaseProperty() {
        Property property = new Property();
        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        ChannelInfo info = core == null ? null : core.getCurrentChannelInfo();
        if (info != null) {
            property.putString("key1", String.valueOf(info.topSid));
            property.putString("key2", String.valueOf(info.subSid));
        }
        return property;
    }
}
