// Stand-in for the host's noble-seat event: a new top-1 on the room's contribution list.
package com.yy.mobile.ui.nobleSeat.event;

import com.yy.mobile.ui.startask.TaskChannelMessage;

public class ContributionFirstChangedEvent {
    private final TaskChannelMessage msg;

    public ContributionFirstChangedEvent(TaskChannelMessage msg) {
        this.msg = msg;
    }

    public TaskChannelMessage getMsg() {
        return msg;
    }
}
