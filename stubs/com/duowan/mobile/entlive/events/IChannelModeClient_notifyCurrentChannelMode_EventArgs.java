// Stand-in for the host's bus event args of IChannelModeClient.notifyCurrentChannelMode().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.ChannelInfo;
import java.util.ArrayList;

public class IChannelModeClient_notifyCurrentChannelMode_EventArgs {
    public final ArrayList<ChannelInfo.ChannelMode> mChannelModeList;

    public IChannelModeClient_notifyCurrentChannelMode_EventArgs(ArrayList<ChannelInfo.ChannelMode> channelModeList) {
        this.mChannelModeList = channelModeList;
    }
}
