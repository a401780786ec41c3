// Stand-in for the host's bus event args of ICavalierClient.onRewardWebViewIsClose().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onRewardWebViewIsClose_EventArgs {
    private final int type;

    public ICavalierClient_onRewardWebViewIsClose_EventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
