// Stand-in for the host's bus event args of ICavalierClient.onTaskAwardRedDotState().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onTaskAwardRedDotState_EventArgs {
    private final boolean show;

    public ICavalierClient_onTaskAwardRedDotState_EventArgs(boolean show) {
        this.show = show;
    }

    public boolean getShow() {
        return show;
    }
}
