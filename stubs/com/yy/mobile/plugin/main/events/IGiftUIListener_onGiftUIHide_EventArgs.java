// Stand-in for the host's bus event args of IGiftUIListener.onGiftUIHide().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftUIHide_EventArgs {
    public IGiftUIListener_onGiftUIHide_EventArgs() {
    }
}
