// Stand-in for the host's bus event args of IGiftUIListener.onUpdateWeekGift().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onUpdateWeekGift_EventArgs {
    public IGiftUIListener_onUpdateWeekGift_EventArgs() {
    }
}
