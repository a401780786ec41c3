// Stand-in for the host's bus event args of IFlowerClient.onGetFlowerInfo().
package com.duowan.mobile.entlive.events;

public class IFlowerClient_onGetFlowerInfo_EventArgs {
    public IFlowerClient_onGetFlowerInfo_EventArgs() {
    }
}
