// Stand-in for the host's bus event args of IPKClient.onPKGoing().
package com.duowan.mobile.entlive.events;

public class IPKClient_onPKGoing_EventArgs {
    public IPKClient_onPKGoing_EventArgs() {
    }
}
