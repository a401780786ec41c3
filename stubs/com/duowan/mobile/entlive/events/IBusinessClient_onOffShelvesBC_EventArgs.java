// Stand-in for the host's bus event args of IBusinessClient.onOffShelvesBC().
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onOffShelvesBC_EventArgs {
    public final String mMsg;

    public IBusinessClient_onOffShelvesBC_EventArgs(String msg) {
        this.mMsg = msg;
    }
}
