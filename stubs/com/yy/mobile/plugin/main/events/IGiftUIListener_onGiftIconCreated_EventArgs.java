// Stand-in for the host's bus event args of IGiftUIListener.onGiftIconCreated().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftIconCreated_EventArgs {
    public IGiftUIListener_onGiftIconCreated_EventArgs() {
    }
}
