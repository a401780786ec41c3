// Stand-in for the host's bus event args of IPluginsClient.onChangeDanMu().
package com.duowan.mobile.entlive.events;

public class IPluginsClient_onChangeDanMu_EventArgs {
    private final int state;

    public IPluginsClient_onChangeDanMu_EventArgs(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
