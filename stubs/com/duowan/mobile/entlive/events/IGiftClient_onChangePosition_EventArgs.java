// Stand-in for the host's bus event args of IGiftClient.onChangePosition().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onChangePosition_EventArgs {
    private final boolean show;

    public IGiftClient_onChangePosition_EventArgs(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
