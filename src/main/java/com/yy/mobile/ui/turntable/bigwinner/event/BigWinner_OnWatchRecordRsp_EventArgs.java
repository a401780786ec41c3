package com.yy.mobile.ui.turntable.bigwinner.event;

/** The answer to a watch request: succ when a past game can be replayed. */
public class BigWinner_OnWatchRecordRsp_EventArgs {
    private final boolean succ;

    public BigWinner_OnWatchRecordRsp_EventArgs(boolean succ) {
        this.succ = succ;
    }

    public boolean isSucc() {
        return succ;
    }

    @Override
    public String toString() {
        return "BigWinner_OnWatchRecordRsp_EventArgs{" + "succ=" + succ + "}";
    }
}
