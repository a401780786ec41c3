// Stand-in for the host's bus event args of IProgramInfoClient.onRemoveRealLoveView().
package com.duowan.mobile.entlive.events;

public class IProgramInfoClient_onRemoveRealLoveView_EventArgs {
    public IProgramInfoClient_onRemoveRealLoveView_EventArgs() {
    }
}
