// Stand-in for the host's bus event args of IGiftClient.onSendPaidGift().
package com.duowan.mobile.entlive.events;

public class IGiftClient_onSendPaidGift_EventArgs {
    public final int mResultCode;

    public IGiftClient_onSendPaidGift_EventArgs(int resultCode) {
        this.mResultCode = resultCode;
    }
}
