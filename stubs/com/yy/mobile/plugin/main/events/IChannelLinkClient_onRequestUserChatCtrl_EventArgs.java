// Stand-in for the host's bus event args of IChannelLinkClient.onRequestUserChatCtrl().
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onRequestUserChatCtrl_EventArgs {
    private final long topSid;
    private final long subSid;
    private final long uid;
    private final boolean disableText;
    private final boolean disableVoice;

    public IChannelLinkClient_onRequestUserChatCtrl_EventArgs(long topSid, long subSid, long uid, boolean disableText, boolean disableVoice) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.uid = uid;
        this.disableText = disableText;
        this.disableVoice = disableVoice;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    public boolean getDisableText() {
        return disableText;
    }

    public boolean getDisableVoice() {
        return disableVoice;
    }
}
