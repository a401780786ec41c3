// Stand-in for the host's bus event ChannelPkMarqueeMessage.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.startask.TaskChannelMessage;

public class ChannelPkMarqueeMessage {
    public final TaskChannelMessage mMsg;

    public ChannelPkMarqueeMessage(TaskChannelMessage msg) {
        this.mMsg = msg;
    }
}
