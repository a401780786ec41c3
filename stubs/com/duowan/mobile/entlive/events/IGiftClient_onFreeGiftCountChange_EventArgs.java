// Stand-in for the host's bus event args of IGiftClient.onFreeGiftCountChange().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onFreeGiftCountChange_EventArgs {
    public final int mCount;

    public IGiftClient_onFreeGiftCountChange_EventArgs(int count) {
        this.mCount = count;
    }
}
