// Stand-in for the host's bus event args of IPKClient.showPkSendGiftPopWindow().
package com.duowan.mobile.entlive.events;

public class IPKClient_showPkSendGiftPopWindow_EventArgs {
    private final int type;
    private final int cfCFNUM;

    public IPKClient_showPkSendGiftPopWindow_EventArgs(int type, int cfCFNUM) {
        this.type = type;
        this.cfCFNUM = cfCFNUM;
    }

    public int getType() {
        return type;
    }

    public int getCfCFNUM() {
        return cfCFNUM;
    }
}
