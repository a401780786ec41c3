// Stand-in for the host's bus event args of IFlowerClient.onFlowerSendResult().
package com.duowan.mobile.entlive.events;

public class IFlowerClient_onFlowerSendResult_EventArgs {
    public final int mResult;

    public IFlowerClient_onFlowerSendResult_EventArgs(int result) {
        this.mResult = result;
    }
}
