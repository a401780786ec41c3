// Stand-in for the host's bus event args of IGiftClient.appendGiftDanMu().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.ChannelMessage;

public class IGiftClient_appendGiftDanMu_EventArgs {
    public final ChannelMessage mMessage;

    public IGiftClient_appendGiftDanMu_EventArgs(ChannelMessage message) {
        this.mMessage = message;
    }
}
