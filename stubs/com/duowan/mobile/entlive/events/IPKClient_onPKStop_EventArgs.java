// Stand-in for the host's bus event args of IPKClient.onPKStop().
package com.duowan.mobile.entlive.events;

public class IPKClient_onPKStop_EventArgs {
    public IPKClient_onPKStop_EventArgs() {
    }
}
