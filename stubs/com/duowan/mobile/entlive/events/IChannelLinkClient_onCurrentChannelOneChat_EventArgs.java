// Stand-in for the host's bus event args of IChannelLinkClient.onCurrentChannelOneChat().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.basechannel.OneChatText;

public class IChannelLinkClient_onCurrentChannelOneChat_EventArgs {
    private final OneChatText chatText;

    public IChannelLinkClient_onCurrentChannelOneChat_EventArgs(OneChatText chatText) {
        this.chatText = chatText;
    }

    public OneChatText getChatText() {
        return chatText;
    }
}
