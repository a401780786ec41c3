// Stand-in for the host's bus event args of IGiftUIListener.onToggleMoreIcon().
package com.yy.mobile.plugin.main.events;

public class IGiftUIListener_onToggleMoreIcon_EventArgs {
    private final boolean show;

    public IGiftUIListener_onToggleMoreIcon_EventArgs(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
