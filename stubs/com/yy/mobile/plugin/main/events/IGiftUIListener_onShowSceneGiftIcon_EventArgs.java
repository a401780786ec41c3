// Stand-in for the host's bus event args of IGiftUIListener.onShowSceneGiftIcon().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onShowSceneGiftIcon_EventArgs {
    public IGiftUIListener_onShowSceneGiftIcon_EventArgs() {
    }
}
