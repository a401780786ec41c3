// Stand-in for the host's bus event args of IChannelVoiceClient.disableVoice().
package com.yy.mobile.plugin.main.events;

public class IChannelVoiceClient_disableVoice_EventArgs {
    private final long topSid;
    private final long subSid;
    private final long uid;
    private final boolean disableVoice;

    public IChannelVoiceClient_disableVoice_EventArgs(long topSid, long subSid, long uid, boolean disableVoice) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.uid = uid;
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

    public boolean getDisableVoice() {
        return disableVoice;
    }
}
