// Stand-in for the host's bus event args of IChannelLinkClient.updateCurrentChannelMicQueue().
package com.yy.mobile.plugin.main.events;

import java.util.List;

public class IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs {
    private final long oldTopUid;
    private final long newTopUid;
    private final boolean changeTop;
    private final List<Long> micList;

    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(long oldTopUid, long newTopUid, boolean changeTop, List<Long> micList) {
        this.oldTopUid = oldTopUid;
        this.newTopUid = newTopUid;
        this.changeTop = changeTop;
        this.micList = micList;
    }

    public long getOldTopUid() {
        return oldTopUid;
    }

    public long getNewTopUid() {
        return newTopUid;
    }

    public boolean getChangeTop() {
        return changeTop;
    }

    public List<Long> getMicList() {
        return micList;
    }
}
