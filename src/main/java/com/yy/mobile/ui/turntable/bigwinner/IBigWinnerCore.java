package com.yy.mobile.ui.turntable.bigwinner;

import com.yymobile.core.IBaseCore;

import io.reactivex.Observable;

/**
 * The Big Winner game core: matching into a 9-seat game, its status and results, watching a past
 * game, the history and the lucky-lottery progress of the turntable. Answers come back as
 * BigWinner_* / TurnTable_LuckyLotteryData events.
 * Game status: 0 idle, 1 matching, 2 counting down, 3 finished, 4 rewards given.
 */
public interface IBigWinnerCore extends IBaseCore {

    int getCurGameStatus();

    void queryGameStatus();

    void resetGameStatus();

    /** The user has seen the whole result of the game. */
    void setGameFinishedFlag();

    void startGameMatching();

    /** Leaves the matching; emits whether the user left before the game was drawn. */
    Observable<Boolean> cancelGameMatching();

    /** Replays the last game (answer: BigWinner_OnWatchRecordRsp). */
    void startWatch();

    BigWinnerResults getWinnerResults();

    BigWinnerResults getWatchResults();

    /** Past games: type 0 all winners, 1 the user's own games. */
    void queryWinnerHistory(int type, int start, int size);

    /** Progress of the turntable's lucky lottery (answer: TurnTable_LuckyLotteryData). */
    void queryLuckyLotteryRealTimeData();
}
