// Stand-in for the host's bus event args of IGiftUIListener.onGiftQuickLayoutVisibilityChanged().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onGiftQuickLayoutVisibilityChanged_EventArgs {
    private final boolean visible;

    public IGiftUIListener_onGiftQuickLayoutVisibilityChanged_EventArgs(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
