// Stand-in for the host's bus event args of IGiftClient.onFreeGiftGet().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onFreeGiftGet_EventArgs {
    public IGiftClient_onFreeGiftGet_EventArgs() {
    }
}
