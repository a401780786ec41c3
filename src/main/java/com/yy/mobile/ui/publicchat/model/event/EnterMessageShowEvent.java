/*
 * Immutable event carrying the merged entry message that was shown. Its binder delivers it over
 * RxBus to MergeMessageManager.onMergeMessageShow.
 */
package com.yy.mobile.ui.publicchat.model.event;

import com.yy.mobile.ui.publicchat.MergeChannelMessage;

/**
 * 合并的进场消息显示到公屏上了, 开始轮换显示.
 */
public class EnterMessageShowEvent {
    private final MergeChannelMessage mergeChannelMessage;

    public EnterMessageShowEvent(MergeChannelMessage mergeChannelMessage) {
        this.mergeChannelMessage = mergeChannelMessage;
    }

    public MergeChannelMessage getMergeChannelMessage() {
        return mergeChannelMessage;
    }
}
