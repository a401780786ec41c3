// Stand-in for the host's bus event args of ITrueLoveClient.onQueryLoveAddPointNotify().
package com.yy.mobile.plugin.main.events;

public class ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs {
    private final String point;

    public ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs(String point) {
        this.point = point;
    }

    public String getPoint() {
        return point;
    }
}
