// Stand-in for the host's bus event args of IWebViewClient.startWebByActId().
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_startWebByActId_EventArgs {
    private final String actId;
    private final String url;
    private final String listenKey;
    private final boolean showTitle;
    private final boolean fullScreen;
    private final int delay;
    private final String from;

    public IWebViewClient_startWebByActId_EventArgs(String actId, String url, String listenKey, boolean showTitle, boolean fullScreen, int delay, String from) {
        this.actId = actId;
        this.url = url;
        this.listenKey = listenKey;
        this.showTitle = showTitle;
        this.fullScreen = fullScreen;
        this.delay = delay;
        this.from = from;
    }

    public String getActId() {
        return actId;
    }

    public String getUrl() {
        return url;
    }

    public String getListenKey() {
        return listenKey;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }

    public int getDelay() {
        return delay;
    }

    public String getFrom() {
        return from;
    }
}
