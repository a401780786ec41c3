// Stand-in for the host's bus event args of IChannelHeartClient.onHeartFailure().
package com.duowan.mobile.entlive.events;

public class IChannelHeartClient_onHeartFailure_EventArgs {
    public final long mFailureId;

    public IChannelHeartClient_onHeartFailure_EventArgs(long failureId) {
        this.mFailureId = failureId;
    }
}
