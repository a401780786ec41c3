// Stand-in for the host's bus event args of IGiftUIListener.onHideGiftComponent().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onHideGiftComponent_EventArgs {
    public IGiftUIListener_onHideGiftComponent_EventArgs() {
    }
}
