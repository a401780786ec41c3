// Stand-in for the host's bus event args of IPluginCenterClient.setCancelViewState().
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_setCancelViewState_EventArgs {
    private final int state;

    public IPluginCenterClient_setCancelViewState_EventArgs(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
