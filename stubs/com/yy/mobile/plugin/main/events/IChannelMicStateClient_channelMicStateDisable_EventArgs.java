// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateDisable().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateDisable_EventArgs {
    private final ChannelInfo channelInfo;
    private final boolean isDisableMic;
    private final AdminInfo admin;

    public IChannelMicStateClient_channelMicStateDisable_EventArgs(ChannelInfo channelInfo, boolean isDisableMic, AdminInfo admin) {
        this.channelInfo = channelInfo;
        this.isDisableMic = isDisableMic;
        this.admin = admin;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public boolean getIsDisableMic() {
        return isDisableMic;
    }

    public AdminInfo getAdmin() {
        return admin;
    }
}
