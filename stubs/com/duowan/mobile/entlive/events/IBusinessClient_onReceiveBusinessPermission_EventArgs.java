// Stand-in for the host's bus event args of IBusinessClient.onReceiveBusinessPermission().
package com.duowan.mobile.entlive.events;

public class IBusinessClient_onReceiveBusinessPermission_EventArgs {
    public final int mCode;

    public IBusinessClient_onReceiveBusinessPermission_EventArgs(int code) {
        this.mCode = code;
    }
}
