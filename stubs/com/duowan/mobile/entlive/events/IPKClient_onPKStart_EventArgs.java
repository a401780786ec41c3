// Stand-in for the host's bus event args of IPKClient.onPKStart().
package com.duowan.mobile.entlive.events;

public class IPKClient_onPKStart_EventArgs {
    public IPKClient_onPKStart_EventArgs() {
    }
}
