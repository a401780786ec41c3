// Stand-in for the host's bus event args of ICavalierClient.onRemoveSendTaskTipsRunnable().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs {
    public ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs() {
    }
}
