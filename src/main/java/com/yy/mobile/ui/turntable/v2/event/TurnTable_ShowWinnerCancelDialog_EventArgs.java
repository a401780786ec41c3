package com.yy.mobile.ui.turntable.v2.event;

/** Big Winner matching was cancelled; succ tells whether the cancel went through. */
public class TurnTable_ShowWinnerCancelDialog_EventArgs {
    private final boolean succ;

    public TurnTable_ShowWinnerCancelDialog_EventArgs(boolean succ) {
        this.succ = succ;
    }

    public boolean isSucc() {
        return succ;
    }
}
