// Stand-in for the host's bus event args of IMobileLiveClient.onDeleteMobileLiveReplaySuccess().
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onDeleteMobileLiveReplaySuccess_EventArgs {
    private final String programId;

    public IMobileLiveClient_onDeleteMobileLiveReplaySuccess_EventArgs(String programId) {
        this.programId = programId;
    }

    public String getProgramId() {
        return programId;
    }
}
