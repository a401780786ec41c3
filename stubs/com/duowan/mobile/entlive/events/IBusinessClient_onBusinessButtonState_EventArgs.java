// Stand-in for the host's bus event args of IBusinessClient.onBusinessButtonState().
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onBusinessButtonState_EventArgs {
    private final int state;

    public IBusinessClient_onBusinessButtonState_EventArgs(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
