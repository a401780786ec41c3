// Stand-in for the live-room data action setting whether the interactive-expand area is visible.
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_InteractiveExpandVisibleAction implements StateAction {
    private final boolean interactiveExpandVisible;

    public LiveRoomDataState_InteractiveExpandVisibleAction(boolean interactiveExpandVisible) {
        this.interactiveExpandVisible = interactiveExpandVisible;
    }

    public boolean isInteractiveExpandVisible() {
        return interactiveExpandVisible;
    }
}
