// Stand-in for the host's bus event args of IMicAudienceClient.onPreLeaveChannel().
package com.duowan.mobile.entlive.events;

public class IMicAudienceClient_onPreLeaveChannel_EventArgs {
    private final boolean leave;

    public IMicAudienceClient_onPreLeaveChannel_EventArgs(boolean leave) {
        this.leave = leave;
    }

    public boolean getLeave() {
        return leave;
    }
}
