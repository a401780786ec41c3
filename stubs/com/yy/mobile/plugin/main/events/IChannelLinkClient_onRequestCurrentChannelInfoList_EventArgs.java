// Stand-in for the host's bus event args of IChannelLinkClient.onRequestCurrentChannelInfoList().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;
import com.yymobile.core.channel.ChannelInfo;
import java.util.List;

public class IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs {
    private final List<ChannelInfo> infoList;
    private final CoreError error;

    public IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(List<ChannelInfo> infoList, CoreError error) {
        this.infoList = infoList;
        this.error = error;
    }

    public List<ChannelInfo> getInfoList() {
        return infoList;
    }

    public CoreError getError() {
        return error;
    }
}
