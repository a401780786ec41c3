// Stand-in for the host's bus event args of IMessageQueueClient.onBroadCastNotify().
package com.duowan.mobile.entlive.events;

public class IMessageQueueClient_onBroadCastNotify_EventArgs {
    public IMessageQueueClient_onBroadCastNotify_EventArgs() {
    }
}
