// Stand-in for the host's bus event args of IGiftUIListener.showGiftBag().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_showGiftBag_EventArgs {
    public IGiftUIListener_showGiftBag_EventArgs() {
    }
}
