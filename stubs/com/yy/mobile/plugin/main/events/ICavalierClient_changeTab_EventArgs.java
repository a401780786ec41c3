// Stand-in for the host's bus event args of ICavalierClient.changeTab().
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_changeTab_EventArgs {
    private final int tab;

    public ICavalierClient_changeTab_EventArgs(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
