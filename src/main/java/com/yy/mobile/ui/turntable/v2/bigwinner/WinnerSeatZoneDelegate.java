/*
 * Feeds the nine seats of a WinnerSeatZone from the big-winner core's result list, with one result
 * per seat by index. Every update reads the results afresh through getResults, which picks the
 * watch or live list by mIsWatchMode, so watchMode only changes what the next update shows. onInit
 * resets avatars, score lists, scores, crowns and flipping. During the lottery, showWinnerScore
 * and updateWinnerTopLabel run for each drawn seat, and onDispose stops the lottery animation.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner;

import android.view.View;

import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResult;
import com.yy.mobile.ui.turntable.bigwinner.BigWinnerResults;
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerSeat;
import com.yy.mobile.ui.turntable.v2.bigwinner.widget.WinnerSeatZone;
import com.yymobile.core.ICoreManagerBase;

import java.util.List;

/**
 * Drives the 9 seats of the Big Winner panel from the core's results: avatars, the gifts on the
 * back of each seat, scores, the winner's crown and the lottery flips. In watch mode the seats show
 * the replayed game.
 */
public class WinnerSeatZoneDelegate {
    /**
     * Each loop asks the zone for seats 0 to 8; results past this count are never shown.
     */
    private static final int SEAT_COUNT = 9;
    private final WinnerSeatZone mSeatZone;
    private boolean mIsWatchMode;

    public WinnerSeatZoneDelegate(WinnerSeatZone seatZone) {
        mSeatZone = seatZone;
    }

    public void onInit() {
        clearAllSeatInfo();
        hideAllWinnerScore();
        clearTopLabelInfo();
        disableAllSeatFlip();
    }

    public void onDispose() {
        stopLotteryAnim();
    }

    public WinnerSeatZone getSeatZone() {
        return mSeatZone;
    }

    public void watchMode(boolean isWatchMode) {
        mIsWatchMode = isWatchMode;
    }

    private BigWinnerResults getResults() {
        // A missing core makes every seat look empty, because getResult then returns null and the
        // update methods clear or skip that seat.
        IBigWinnerCore core = ICoreManagerBase.getCore(IBigWinnerCore.class);
        if (core == null) {
            return null;
        }
        return mIsWatchMode ? core.getWatchResults() : core.getWinnerResults();
    }

    private BigWinnerResult getResult(int index) {
        BigWinnerResults results = getResults();
        if (results == null || results.getBigWinnerResults() == null) {
            return null;
        }
        List<BigWinnerResult> list = results.getBigWinnerResults();
        // A list shorter than nine leaves the remaining seats without a result; e.g. 6 results
        // give null for indexes 6 to 8.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public void updateAllSeatInfo() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            BigWinnerResult result = getResult(i);
            // A seat with no result still gets a call, with a null logo URL, rather than being
            // skipped.
            mSeatZone.getSeatByIndex(i).updateSeatInfo(result == null ? null : result.getLogoUrl());
        }
    }

    public void updateWatchSeatInfo() {
        updateAllSeatInfo();
    }

    public void fillDataIntoAllBackSideScoreList() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            WinnerSeat seat = mSeatZone.getSeatByIndex(i);
            // Cleared before the result check, so a seat without a result ends with an empty back
            // side instead of an old gift.
            seat.clearScoreList();
            BigWinnerResult result = getResult(i);
            if (result != null) {
                seat.addScoreItem(result.getGiftId(), result.getGiftNum());
            }
        }
    }

    public void showWinnerScore(int index) {
        BigWinnerResult result = getResult(index);
        if (result != null) {
            // The score is narrowed to int for the seat; a seat with no result keeps whatever
            // score it already showed.
            mSeatZone.getSeatByIndex(index).updateScore((int) result.getScore(), true);
        }
    }

    public void hideAllWinnerScore() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            mSeatZone.getSeatByIndex(i).updateScore(0, false);
        }
    }

    /** Moves the crown to the best seat so far (up to the seat just drawn). */
    public void updateWinnerTopLabel(int index) {
        // Only seats 0..index count, so the crown follows the draw; e.g. scores 5, 8, 8 with index
        // 2 give best 1, since a later tie needs a strictly higher score to win. With no result in
        // range, best stays -1 and every crown goes off.
        int best = -1;
        // Starting below zero lets a seat scoring 0 still take the crown.
        long bestScore = -1;
        for (int i = 0; i <= index && i < SEAT_COUNT; i++) {
            BigWinnerResult result = getResult(i);
            if (result != null && result.getScore() > bestScore) {
                bestScore = result.getScore();
                best = i;
            }
        }
        for (int i = 0; i < SEAT_COUNT; i++) {
            mSeatZone.getSeatByIndex(i).updateTopIcon(i == best, true);
        }
    }

    public void clearTopLabelInfo() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            mSeatZone.getSeatByIndex(i).updateTopIcon(false, false);
        }
    }

    public void clearAllSeatInfo() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            mSeatZone.getSeatByIndex(i).clearSeatInfo();
            mSeatZone.getSeatByIndex(i).clearScoreList();
        }
    }

    public void disableAllSeatFlip() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            mSeatZone.getSeatByIndex(i).setEnableFlip(false);
        }
    }

    public void restFrontSildeImmediate() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            mSeatZone.getSeatByIndex(i).resetFront(false);
        }
    }

    public void startLotteryAnim() {
        mSeatZone.startLotteryAnim();
    }

    public void stopLotteryAnim() {
        mSeatZone.stopLotteryAnim();
    }

    public void showSeatZone() {
        mSeatZone.setVisibility(View.VISIBLE);
    }

    public void hideSeatZone() {
        // INVISIBLE keeps the zone's space in the layout, unlike GONE.
        mSeatZone.setVisibility(View.INVISIBLE);
    }
}
