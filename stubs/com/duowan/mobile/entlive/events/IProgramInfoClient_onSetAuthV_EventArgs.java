// Stand-in for the host's bus event args of IProgramInfoClient.onSetAuthV().
package com.duowan.mobile.entlive.events;

public class IProgramInfoClient_onSetAuthV_EventArgs {
    public IProgramInfoClient_onSetAuthV_EventArgs() {
    }
}
