// Stand-in for the host's bus event args of IGiftClient.onSendFreeGiftWithError().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onSendFreeGiftWithError_EventArgs {
    public final int mResultCode;

    public IGiftClient_onSendFreeGiftWithError_EventArgs(int resultCode) {
        this.mResultCode = resultCode;
    }
}
