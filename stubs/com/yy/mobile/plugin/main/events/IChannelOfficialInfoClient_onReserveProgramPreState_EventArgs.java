// Stand-in for the host's bus event args of IChannelOfficialInfoClient.onReserveProgramPreState().
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs {
    private final Map<Integer, Boolean> statusMap;

    public IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs(Map<Integer, Boolean> statusMap) {
        this.statusMap = statusMap;
    }

    public Map<Integer, Boolean> getStatusMap() {
        return statusMap;
    }
}
