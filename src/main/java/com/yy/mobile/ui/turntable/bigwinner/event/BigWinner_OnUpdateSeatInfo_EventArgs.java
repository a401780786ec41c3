package com.yy.mobile.ui.turntable.bigwinner.event;

/** The users on the 9 seats of the matched game changed (read them from the core's results). */
public class BigWinner_OnUpdateSeatInfo_EventArgs {
    private final int seatCount;

    public BigWinner_OnUpdateSeatInfo_EventArgs(int seatCount) {
        this.seatCount = seatCount;
    }

    public int getSeatCount() {
        return seatCount;
    }

    @Override
    public String toString() {
        return "BigWinner_OnUpdateSeatInfo_EventArgs{" + "seatCount=" + seatCount + "}";
    }
}
