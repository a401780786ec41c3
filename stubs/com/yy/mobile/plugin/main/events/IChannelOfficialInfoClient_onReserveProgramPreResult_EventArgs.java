// Stand-in for the host's bus event args of IChannelOfficialInfoClient.onReserveProgramPreResult().
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

public class IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs {
    private final boolean success;
    private final int eventId;
    private final Uint32 act;

    public IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs(boolean success, int eventId, Uint32 act) {
        this.success = success;
        this.eventId = eventId;
        this.act = act;
    }

    public boolean getSuccess() {
        return success;
    }

    public int getEventId() {
        return eventId;
    }

    public Uint32 getAct() {
        return act;
    }
}
