package com.yy.mobile.ui.nobleSeat.event;

import com.yy.mobile.ui.startask.TaskChannelMessage;

/**
 * 本场贡献榜第一换人了: 新第一名的跑道消息.
 */
public class ContributionFirstChangedEvent {
    private final TaskChannelMessage mMsg;

    public ContributionFirstChangedEvent(TaskChannelMessage msg) {
        mMsg = msg;
    }

    public TaskChannelMessage getMsg() {
        return mMsg;
    }
}
