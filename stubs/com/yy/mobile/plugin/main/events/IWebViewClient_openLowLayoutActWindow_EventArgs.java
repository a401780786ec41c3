// Stand-in for the host's bus event args of IWebViewClient.openLowLayoutActWindow().
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_openLowLayoutActWindow_EventArgs {
    private final String params;

    public IWebViewClient_openLowLayoutActWindow_EventArgs(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
