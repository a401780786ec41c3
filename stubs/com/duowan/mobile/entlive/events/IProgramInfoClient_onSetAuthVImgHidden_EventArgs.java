// Stand-in for the host's bus event args of IProgramInfoClient.onSetAuthVImgHidden().
package com.duowan.mobile.entlive.events;

public class IProgramInfoClient_onSetAuthVImgHidden_EventArgs {
    public IProgramInfoClient_onSetAuthVImgHidden_EventArgs() {
    }
}
