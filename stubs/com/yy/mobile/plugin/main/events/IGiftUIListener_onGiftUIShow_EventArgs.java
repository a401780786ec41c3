// Stand-in for the host's bus event args of IGiftUIListener.onGiftUIShow().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftUIShow_EventArgs {
    public IGiftUIListener_onGiftUIShow_EventArgs() {
    }
}
