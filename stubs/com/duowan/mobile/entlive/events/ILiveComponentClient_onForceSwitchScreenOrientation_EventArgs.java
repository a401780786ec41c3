// Stand-in for the host's bus event args of ILiveComponentClient.onForceSwitchScreenOrientation().
package com.duowan.mobile.entlive.events;

public class ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs {
    private final int context;
    private final int forceScreenMode;

    public ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs(int context, int forceScreenMode) {
        this.context = context;
        this.forceScreenMode = forceScreenMode;
    }

    public int getContext() {
        return context;
    }

    public int getForceScreenMode() {
        return forceScreenMode;
    }
}
