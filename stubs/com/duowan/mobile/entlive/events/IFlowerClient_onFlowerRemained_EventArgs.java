// Stand-in for the host's bus event args of IFlowerClient.onFlowerRemained().
package com.duowan.mobile.entlive.events;

public class IFlowerClient_onFlowerRemained_EventArgs {
    public IFlowerClient_onFlowerRemained_EventArgs() {
    }
}
