// Stand-in for the host's bus event args of IGiftClient.addNormalMessage().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.ChannelMessage;

public class IGiftClient_addNormalMessage_EventArgs {
    public final ChannelMessage mMessage;

    public IGiftClient_addNormalMessage_EventArgs(ChannelMessage message) {
        this.mMessage = message;
    }
}
