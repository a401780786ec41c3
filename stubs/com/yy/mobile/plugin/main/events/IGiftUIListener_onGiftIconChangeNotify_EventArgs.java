// Stand-in for the host's bus event args of IGiftUIListener.onGiftIconChangeNotify().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftIconChangeNotify_EventArgs {
    public IGiftUIListener_onGiftIconChangeNotify_EventArgs() {
    }
}
