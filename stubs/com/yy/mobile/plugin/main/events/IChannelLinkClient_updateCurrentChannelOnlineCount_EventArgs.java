// Stand-in for the host's bus event args of IChannelLinkClient.updateCurrentChannelOnlineCount().
package com.yy.mobile.plugin.main.events;

import java.util.TreeMap;

public class IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs {
    private final int onlineCount;
    private final TreeMap<Long, Integer> subOnlineCountMap;

    public IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs(int onlineCount, TreeMap<Long, Integer> subOnlineCountMap) {
        this.onlineCount = onlineCount;
        this.subOnlineCountMap = subOnlineCountMap;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public TreeMap<Long, Integer> getSubOnlineCountMap() {
        return subOnlineCountMap;
    }
}
