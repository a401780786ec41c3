// Stand-in for the host's bus event args of IPluginsClient.onChangeCameraFront().
package com.duowan.mobile.entlive.events;

public class IPluginsClient_onChangeCameraFront_EventArgs {
    private final int state;

    public IPluginsClient_onChangeCameraFront_EventArgs(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
