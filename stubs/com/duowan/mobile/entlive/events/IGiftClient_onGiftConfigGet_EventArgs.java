// Stand-in for the host's bus event args of IGiftClient.onGiftConfigGet().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onGiftConfigGet_EventArgs {
    public IGiftClient_onGiftConfigGet_EventArgs() {
    }
}
