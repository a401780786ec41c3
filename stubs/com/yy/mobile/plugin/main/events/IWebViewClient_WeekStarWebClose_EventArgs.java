// Stand-in for the host's bus event args of IWebViewClient.WeekStarWebClose().
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_WeekStarWebClose_EventArgs {
    private final String tag;

    public IWebViewClient_WeekStarWebClose_EventArgs(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
