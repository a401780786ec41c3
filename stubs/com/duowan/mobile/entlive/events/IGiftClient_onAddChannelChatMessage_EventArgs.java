// Stand-in for the host's bus event args of IGiftClient.onAddChannelChatMessage().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.ChannelMessage;

public class IGiftClient_onAddChannelChatMessage_EventArgs {
    public final ChannelMessage mChannelMessage;

    public IGiftClient_onAddChannelChatMessage_EventArgs(ChannelMessage channelMessage) {
        this.mChannelMessage = channelMessage;
    }
}
