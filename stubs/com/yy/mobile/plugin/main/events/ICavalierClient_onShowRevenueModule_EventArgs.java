// Stand-in for the host's bus event args of ICavalierClient.onShowRevenueModule().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onShowRevenueModule_EventArgs {
    private final boolean isShow;

    public ICavalierClient_onShowRevenueModule_EventArgs(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
