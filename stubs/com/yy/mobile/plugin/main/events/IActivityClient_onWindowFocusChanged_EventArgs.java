// Stand-in for the host's bus event args of IActivityClient.onWindowFocusChanged().
package com.yy.mobile.plugin.main.events;

public class IActivityClient_onWindowFocusChanged_EventArgs {
    private final boolean hasFocus;

    public IActivityClient_onWindowFocusChanged_EventArgs(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public boolean getHasFocus() {
        return hasFocus;
    }
}
