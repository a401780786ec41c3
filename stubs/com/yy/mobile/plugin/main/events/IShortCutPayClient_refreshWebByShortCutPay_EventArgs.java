// Stand-in for the host's bus event args of IShortCutPayClient.refreshWebByShortCutPay().
package com.yy.mobile.plugin.main.events;

public class IShortCutPayClient_refreshWebByShortCutPay_EventArgs {
    public IShortCutPayClient_refreshWebByShortCutPay_EventArgs() {
    }
}
