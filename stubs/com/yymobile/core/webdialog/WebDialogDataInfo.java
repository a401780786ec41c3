// Stand-in for the host app's common web dialog description (tag, page url, priority, ui level, state, json data).
package com.yymobile.core.webdialog;

public class WebDialogDataInfo {
    public String tagName;
    public String url;
    public int priority;
    public int uiLevel;
    public int state;
    public String data;

    public WebDialogDataInfo(String tagName, String url, int priority, int uiLevel, int state, String data) {
        this.tagName = tagName;
        this.url = url;
        this.priority = priority;
        this.uiLevel = uiLevel;
        this.state = state;
        this.data = data;
    }

    @Override
    public String toString() {
        return "WebDialogDataInfo{tagName=" + tagName + ", url=" + url + ", uiLevel=" + uiLevel + "}";
    }
}
