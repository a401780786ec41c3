// Stand-in for the host's bus event args of IPublicChatBroadcastClient.appendRevenueMessage().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.publicchat.PublicChatRevenueController;
import com.yymobile.core.channel.ChannelMessage;

public class IPublicChatBroadcastClient_appendRevenueMessage_EventArgs {
    public final ChannelMessage mMsg;
    public final PublicChatRevenueController.Priority mPriority;

    public IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(ChannelMessage msg, PublicChatRevenueController.Priority priority) {
        this.mMsg = msg;
        this.mPriority = priority;
    }
}
