// Stand-in for the host's bus event args of IPluginsClient.onChangeOrientation().
package com.duowan.mobile.entlive.events;

public class IPluginsClient_onChangeOrientation_EventArgs {
    private final int state;

    public IPluginsClient_onChangeOrientation_EventArgs(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
