// Stand-in for the host's bus event args of IMicClient.notifyAnchorImMediateOPlayer().
package com.yy.mobile.plugin.main.events;

public class IMicClient_notifyAnchorImMediateOPlayer_EventArgs {
    private final String msg;

    public IMicClient_notifyAnchorImMediateOPlayer_EventArgs(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
