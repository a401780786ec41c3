/*
 * Groups the per-seat results with the winning seat, the total gifts and the total score. The
 * constructor replaces the empty starting lists with the given list references, so a null argument
 * makes its getter return null. The getters return those same lists, not copies.
 */
package com.yy.mobile.ui.turntable.bigwinner;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The 9 seats of a Big Winner game, the seat (from 1) that won everything, the gifts won in all
 * (gift id, number) and their total score.
 */
public class BigWinnerResults {
    private List<BigWinnerResult> bigWinnerResults = new ArrayList<>();
    private int bigWinnerSeat;
    /**
     * Each pair holds a gift id and its number, both as strings.
     */
    private List<Pair<String, String>> totalGiftVector = new ArrayList<>();
    private int totalScore;

    public BigWinnerResults(List<BigWinnerResult> bigWinnerResults, int bigWinnerSeat,
                            List<Pair<String, String>> totalGiftVector, int totalScore) {
        this.bigWinnerResults = bigWinnerResults;
        this.bigWinnerSeat = bigWinnerSeat;
        this.totalGiftVector = totalGiftVector;
        this.totalScore = totalScore;
    }

    public List<BigWinnerResult> getBigWinnerResults() {
        return bigWinnerResults;
    }

    public int getBigWinnerSeat() {
        return bigWinnerSeat;
    }

    public List<Pair<String, String>> getTotalGiftVector() {
        return totalGiftVector;
    }

    public int getTotalScore() {
        return totalScore;
    }

    @Override
    public String toString() {
        // The total gift list is left out of this text.
        return "BigWinnerResults{bigWinnerSeat=" + bigWinnerSeat + ", totalScore=" + totalScore + ", bigWinnerResults="
                + bigWinnerResults + "}";
    }
}
