package com.yy.mobile.ui.turntable.bigwinner.event;

/** The Big Winner game moved to a new status (0 idle, 1 matching, 2 counting down, 3 finished, 4 rewards given). */
public class BigWinner_OnGameStatusChanged_EventArgs {
    private final int gameStatus;

    public BigWinner_OnGameStatusChanged_EventArgs(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    @Override
    public String toString() {
        return "BigWinner_OnGameStatusChanged_EventArgs{" + "gameStatus=" + gameStatus + "}";
    }
}
