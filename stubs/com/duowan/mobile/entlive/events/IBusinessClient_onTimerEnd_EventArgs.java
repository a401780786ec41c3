// Stand-in for the host's bus event args of IBusinessClient.onTimerEnd().
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onTimerEnd_EventArgs {
    public IBusinessClient_onTimerEnd_EventArgs() {
    }
}
