// Stand-in for the host's bus event args of IProgramInfoClient.onSetAuthVListener().
package com.duowan.mobile.entlive.events;

public class IProgramInfoClient_onSetAuthVListener_EventArgs {
    public IProgramInfoClient_onSetAuthVListener_EventArgs() {
    }
}
