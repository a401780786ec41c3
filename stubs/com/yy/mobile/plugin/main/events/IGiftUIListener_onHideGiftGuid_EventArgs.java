// Stand-in for the host's bus event args of IGiftUIListener.onHideGiftGuid().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onHideGiftGuid_EventArgs {
    public IGiftUIListener_onHideGiftGuid_EventArgs() {
    }
}
