package com.yy.mobile.ui.turntable.bigwinner.event;

/** The answer to a game action (1 match, 2 cancel, 3 watch): result 0 ok, 1 failed, 2 short of coupons, 3 status out of date, 4 busy; the game status after it. */
public class BigWinner_OnGameActionResult_EventArgs {
    private final int action;
    private final int result;
    private final int status;

    public BigWinner_OnGameActionResult_EventArgs(int action, int result, int status) {
        this.action = action;
        this.result = result;
        this.status = status;
    }

    public int getAction() {
        return action;
    }

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "BigWinner_OnGameActionResult_EventArgs{" + "action=" + action + ", " + "result=" + result + ", " + "status=" + status + "}";
    }
}
