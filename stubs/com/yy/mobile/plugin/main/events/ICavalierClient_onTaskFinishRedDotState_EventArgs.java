// Stand-in for the host's bus event args of ICavalierClient.onTaskFinishRedDotState().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskFinishRedDotState_EventArgs {
    public ICavalierClient_onTaskFinishRedDotState_EventArgs() {
    }
}
