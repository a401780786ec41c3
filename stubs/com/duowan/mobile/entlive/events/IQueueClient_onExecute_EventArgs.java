// Stand-in for the host's bus event args of IQueueClient.onExecute().
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.userinterfaceQueue.QueueMessage;

public class IQueueClient_onExecute_EventArgs {
    public final QueueMessage mMessage;

    public IQueueClient_onExecute_EventArgs(QueueMessage message) {
        this.mMessage = message;
    }
}
