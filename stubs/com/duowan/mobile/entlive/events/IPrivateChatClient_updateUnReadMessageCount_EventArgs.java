// Stand-in for the host's bus event args of IPrivateChatClient.updateUnReadMessageCount().
package com.duowan.mobile.entlive.events;

public class IPrivateChatClient_updateUnReadMessageCount_EventArgs {
    private final int count;

    public IPrivateChatClient_updateUnReadMessageCount_EventArgs(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
