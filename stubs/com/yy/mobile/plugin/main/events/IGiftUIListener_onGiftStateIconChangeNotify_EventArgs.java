// Stand-in for the host's bus event args of IGiftUIListener.onGiftStateIconChangeNotify().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftStateIconChangeNotify_EventArgs {
    public IGiftUIListener_onGiftStateIconChangeNotify_EventArgs() {
    }
}
