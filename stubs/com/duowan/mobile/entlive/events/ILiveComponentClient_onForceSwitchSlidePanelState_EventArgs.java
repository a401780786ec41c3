// Stand-in for the host's bus event args of ILiveComponentClient.onForceSwitchSlidePanelState().
package com.duowan.mobile.entlive.events;

public class ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs {
    public ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs() {
    }
}
