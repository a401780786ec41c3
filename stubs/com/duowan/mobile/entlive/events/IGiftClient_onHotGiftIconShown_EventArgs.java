// Stand-in for the host's bus event args of IGiftClient.onHotGiftIconShown().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onHotGiftIconShown_EventArgs {
    public IGiftClient_onHotGiftIconShown_EventArgs() {
    }
}
