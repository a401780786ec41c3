// Stand-in for the host's bus event args of IChannelLinkClient.onCurrentChatSendMessageFeedbackTips().
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.basechannel.TextChatSvcResult;

public class IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs {
    private final TextChatSvcResult et;

    public IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs(TextChatSvcResult et) {
        this.et = et;
    }

    public TextChatSvcResult getEt() {
        return et;
    }
}
