// Stand-in for the live-room data action setting the current template id.
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CurrentTemplateIdAction implements StateAction {
    private final String currentTemplateId;

    public LiveRoomDataState_CurrentTemplateIdAction(String currentTemplateId) {
        this.currentTemplateId = currentTemplateId;
    }

    public String getCurrentTemplateId() {
        return currentTemplateId;
    }
}
