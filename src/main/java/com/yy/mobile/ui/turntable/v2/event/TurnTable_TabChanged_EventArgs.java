package com.yy.mobile.ui.turntable.v2.event;

/** Asks the turntable panel to switch to a tab (0: turntable, 1: Big Winner). */
public class TurnTable_TabChanged_EventArgs {
    private final int tab;

    public TurnTable_TabChanged_EventArgs(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }

    @Override
    public String toString() {
        return "TurnTable_TabChanged_EventArgs{tab=" + tab + "}";
    }
}
