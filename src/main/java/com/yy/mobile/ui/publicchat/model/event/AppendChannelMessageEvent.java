/*
 * Immutable event wrapping one ChannelMessage to append to public chat for parsing; the message
 * reference is kept as given.
 */
package com.yy.mobile.ui.publicchat.model.event;

import com.yymobile.core.channel.ChannelMessage;

/**
 * 向公屏追加一条待解析的消息.
 */
public class AppendChannelMessageEvent {
    private final ChannelMessage channelMessage;

    public AppendChannelMessageEvent(ChannelMessage channelMessage) {
        this.channelMessage = channelMessage;
    }

    public ChannelMessage getChannelMessage() {
        return channelMessage;
    }
}
