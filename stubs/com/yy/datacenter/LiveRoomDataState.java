// Stand-in for the host's live-room data state (immutable; each action yields a new state).
package com.yy.datacenter;

public final class LiveRoomDataState {
    private final String currentRunningPluginId;
    private final String currentTemplateId;
    private final boolean interactiveExpandVisible;

    public LiveRoomDataState() {
        this("", "", false);
    }

    public LiveRoomDataState(String currentRunningPluginId, String currentTemplateId, boolean interactiveExpandVisible) {
        this.currentRunningPluginId = currentRunningPluginId;
        this.currentTemplateId = currentTemplateId;
        this.interactiveExpandVisible = interactiveExpandVisible;
    }

    public String getCurrentRunningPluginId() {
        return currentRunningPluginId;
    }

    public String getCurrentTemplateId() {
        return currentTemplateId;
    }

    public boolean isInteractiveExpandVisible() {
        return interactiveExpandVisible;
    }
}
