// Stand-in for the host's bus event args of IWebViewClient.setActWebSite().
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IWebViewClient_setActWebSite_EventArgs {
    private final String actId;
    private final Map<String, Integer> actWebSite;

    public IWebViewClient_setActWebSite_EventArgs(String actId, Map<String, Integer> actWebSite) {
        this.actId = actId;
        this.actWebSite = actWebSite;
    }

    public String getActId() {
        return actId;
    }

    public Map<String, Integer> getActWebSite() {
        return actWebSite;
    }
}
