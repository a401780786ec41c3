// Stand-in for the host's bus event args of ICavalierClient.onComsueTaskMessageMarquee().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.startask.TaskChannelMessage;

public class ICavalierClient_onComsueTaskMessageMarquee_EventArgs {
    public final TaskChannelMessage mMsg;

    public ICavalierClient_onComsueTaskMessageMarquee_EventArgs(TaskChannelMessage msg) {
        this.mMsg = msg;
    }
}
