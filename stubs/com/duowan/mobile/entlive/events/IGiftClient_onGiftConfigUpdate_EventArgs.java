// Stand-in for the host's bus event args of IGiftClient.onGiftConfigUpdate().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onGiftConfigUpdate_EventArgs {
    public IGiftClient_onGiftConfigUpdate_EventArgs() {
    }
}
