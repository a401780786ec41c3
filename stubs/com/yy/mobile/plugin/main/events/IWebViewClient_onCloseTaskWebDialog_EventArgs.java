// Stand-in for the host's bus event args of IWebViewClient.onCloseTaskWebDialog().
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_onCloseTaskWebDialog_EventArgs {
    public IWebViewClient_onCloseTaskWebDialog_EventArgs() {
    }
}
