// Stand-in for the host's bus event args of IFlowerClient.onFlowerErrorResult().
package com.duowan.mobile.entlive.events;

public class IFlowerClient_onFlowerErrorResult_EventArgs {
    public IFlowerClient_onFlowerErrorResult_EventArgs() {
    }
}
