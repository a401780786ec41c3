// Stand-in for the host's bus event args of IWebViewClient.openActWindow().
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class IWebViewClient_openActWindow_EventArgs {
    private final String json;
    private final IApiModule.IJSCallback callback;

    public IWebViewClient_openActWindow_EventArgs(String json, IApiModule.IJSCallback callback) {
        this.json = json;
        this.callback = callback;
    }

    public String getJson() {
        return json;
    }

    public IApiModule.IJSCallback getCallback() {
        return callback;
    }
}
