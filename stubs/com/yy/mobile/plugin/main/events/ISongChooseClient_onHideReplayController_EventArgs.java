// Stand-in for the host's bus event args of ISongChooseClient.onHideReplayController().
package com.yy.mobile.plugin.main.events;

public class ISongChooseClient_onHideReplayController_EventArgs {
    public ISongChooseClient_onHideReplayController_EventArgs() {
    }
}
