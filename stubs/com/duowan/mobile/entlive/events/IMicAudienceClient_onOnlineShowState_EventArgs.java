// Stand-in for the host's bus event args of IMicAudienceClient.onOnlineShowState().
package com.duowan.mobile.entlive.events;

public class IMicAudienceClient_onOnlineShowState_EventArgs {
    private final boolean show;

    public IMicAudienceClient_onOnlineShowState_EventArgs(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
