// Stand-in for the host app's event posted when the official-channel info of a channel was requested.
package com.yymobile.core.channelofficialInfo;

public class OnOfficialChannelRequstEvent {
    private final long topSid;

    public OnOfficialChannelRequstEvent(long topSid) {
        this.topSid = topSid;
    }

    public long getTopSid() {
        return topSid;
    }
}
