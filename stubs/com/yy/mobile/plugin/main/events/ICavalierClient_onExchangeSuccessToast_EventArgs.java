// Stand-in for the host's bus event args of ICavalierClient.onExchangeSuccessToast().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onExchangeSuccessToast_EventArgs {
    public ICavalierClient_onExchangeSuccessToast_EventArgs() {
    }
}
