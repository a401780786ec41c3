// Stand-in for the host's bus event args of IChannelLinkClient.onChangeChannelError().
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;
import com.yymobile.core.channel.ChannelInfo;

public class IChannelLinkClient_onChangeChannelError_EventArgs {
    private final long topSid;
    private final long subSid;
    private final ChannelInfo beforeChannelInfo;
    private final CoreError error;

    public IChannelLinkClient_onChangeChannelError_EventArgs(long topSid, long subSid, ChannelInfo beforeChannelInfo, CoreError error) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.beforeChannelInfo = beforeChannelInfo;
        this.error = error;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public ChannelInfo getBeforeChannelInfo() {
        return beforeChannelInfo;
    }

    public CoreError getError() {
        return error;
    }
}
