// Stand-in for the host's bus event args of IProgramInfoClient.onSetAuthVBackground().
package com.duowan.mobile.entlive.events;

public class IProgramInfoClient_onSetAuthVBackground_EventArgs {
    public IProgramInfoClient_onSetAuthVBackground_EventArgs() {
    }
}
