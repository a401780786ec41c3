// Stand-in for the live-room data action setting the id of the running plugin.
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CurrentRunningPluginIdAction implements StateAction {
    private final String currentRunningPluginId;

    public LiveRoomDataState_CurrentRunningPluginIdAction(String currentRunningPluginId) {
        this.currentRunningPluginId = currentRunningPluginId;
    }

    public String getCurrentRunningPluginId() {
        return currentRunningPluginId;
    }
}
