// Stand-in for the host's bus event args of IPublicChatBroadcastClient.onShowRevenueMarqueByCommonBc().
package com.yy.mobile.plugin.main.events;

public class IPublicChatBroadcastClient_onShowRevenueMarqueByCommonBc_EventArgs {
    private final boolean isShow;

    public IPublicChatBroadcastClient_onShowRevenueMarqueByCommonBc_EventArgs(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
