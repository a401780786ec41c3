// Stand-in for the host's bus event args of IWindowClient.onWindowFocusChangedCall().
package com.yy.mobile.plugin.main.events;

public class IWindowClient_onWindowFocusChangedCall_EventArgs {
    private final boolean hasFocus;

    public IWindowClient_onWindowFocusChangedCall_EventArgs(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public boolean getHasFocus() {
        return hasFocus;
    }
}
