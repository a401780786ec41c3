package com.yy.mobile.ui.turntable.v2.event;

/**
 * A step of a seat's flip in the Big Winner lottery: 0 started, 1 turning to its prize,
 * 2 prize shown, 3 turned back (the seat is done).
 */
public class BigWinner_OnSeatLotteryAnim_EventArgs {
    private final int index;
    private final int step;

    public BigWinner_OnSeatLotteryAnim_EventArgs(int index, int step) {
        this.index = index;
        this.step = step;
    }

    public int getIndex() {
        return index;
    }

    public int getStep() {
        return step;
    }

    @Override
    public String toString() {
        return "BigWinner_OnSeatLotteryAnim_EventArgs{index=" + index + ", step=" + step + "}";
    }
}
