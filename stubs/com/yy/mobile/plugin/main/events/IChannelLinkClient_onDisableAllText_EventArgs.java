// Stand-in for the host's bus event args of IChannelLinkClient.onDisableAllText().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onDisableAllText_EventArgs {
    private final long topSid;
    private final long subSid;
    private final long uid;
    private final boolean disableAllText;

    public IChannelLinkClient_onDisableAllText_EventArgs(long topSid, long subSid, long uid, boolean disableAllText) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.uid = uid;
        this.disableAllText = disableAllText;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    public boolean getDisableAllText() {
        return disableAllText;
    }
}
