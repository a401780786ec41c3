// Stand-in for the host's bus event args of IAuthClient.onKickOff().
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onKickOff_EventArgs {
    private final String strReason;
    private final int uReason;

    public IAuthClient_onKickOff_EventArgs(String strReason, int uReason) {
        this.strReason = strReason;
        this.uReason = uReason;
    }

    public String getStrReason() {
        return strReason;
    }

    public int getUReason() {
        return uReason;
    }
}
