// Stand-in for the host's bus event args of ITrueLoveClient.onQueryAnchorRoomId().
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * Holds a long and string map for getters.
 */
public class ITrueLoveClient_onQueryAnchorRoomId_EventArgs {
    private final long roomId;
    private final Map<String, String> extendInfo;

    public ITrueLoveClient_onQueryAnchorRoomId_EventArgs(long roomId, Map<String, String> extendInfo) {
        this.roomId = roomId;
        this.extendInfo = extendInfo;
    }

    public long getRoomId() {
        return roomId;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
