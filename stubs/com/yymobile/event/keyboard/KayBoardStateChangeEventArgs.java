// Stand-in for the host's bus event KayBoardStateChangeEventArgs.
package com.yymobile.event.keyboard;

public class KayBoardStateChangeEventArgs {
    private final boolean openSwitch;

    public KayBoardStateChangeEventArgs(boolean openSwitch) {
        this.openSwitch = openSwitch;
    }

    public boolean getOpenSwitch() {
        return openSwitch;
    }
}
