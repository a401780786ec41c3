package com.yy.mobile.ui.turntable.bigwinner.event;

/** The result of the matched game arrived; validResult is false when it cannot be played. */
public class BigWinner_OnWinnerResultNotify_EventArgs {
    private final boolean validResult;

    public BigWinner_OnWinnerResultNotify_EventArgs(boolean validResult) {
        this.validResult = validResult;
    }

    public boolean isValidResult() {
        return validResult;
    }

    @Override
    public String toString() {
        return "BigWinner_OnWinnerResultNotify_EventArgs{" + "validResult=" + validResult + "}";
    }
}
