// Stand-in for the host's bus event args of IGiftUIListener.onGiftIconVisibleChanged().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftIconVisibleChanged_EventArgs {
    private final boolean visible;

    public IGiftUIListener_onGiftIconVisibleChanged_EventArgs(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
