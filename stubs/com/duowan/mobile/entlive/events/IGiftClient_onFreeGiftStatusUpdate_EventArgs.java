// Stand-in for the host's bus event args of IGiftClient.onFreeGiftStatusUpdate().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onFreeGiftStatusUpdate_EventArgs {
    public final int mAvailableInterval;

    public IGiftClient_onFreeGiftStatusUpdate_EventArgs(int availableInterval) {
        this.mAvailableInterval = availableInterval;
    }
}
