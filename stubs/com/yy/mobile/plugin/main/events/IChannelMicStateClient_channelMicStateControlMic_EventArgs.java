// Stand-in for the host's bus event args of IChannelMicStateClient.channelMicStateControlMic().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.AdminInfo;
import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateControlMic_EventArgs {
    private final ChannelInfo channelInfo;
    private final boolean isControlMicMic;
    private final long time;
    private final AdminInfo admin;

    public IChannelMicStateClient_channelMicStateControlMic_EventArgs(ChannelInfo channelInfo, boolean isControlMicMic, long time, AdminInfo admin) {
        this.channelInfo = channelInfo;
        this.isControlMicMic = isControlMicMic;
        this.time = time;
        this.admin = admin;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public boolean getIsControlMicMic() {
        return isControlMicMic;
    }

    public long getTime() {
        return time;
    }

    public AdminInfo getAdmin() {
        return admin;
    }
}
