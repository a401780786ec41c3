package com.yy.mobile.ui.turntable.bigwinner;

import java.util.ArrayList;
import java.util.List;

/** The 9 seats of a Big Winner game and the seat (from 1) that won everything. */
public class BigWinnerResults {
    private List<BigWinnerResult> bigWinnerResults = new ArrayList<>();
    private int bigWinnerSeat;

    public BigWinnerResults(List<BigWinnerResult> bigWinnerResults, int bigWinnerSeat) {
        this.bigWinnerResults = bigWinnerResults;
        this.bigWinnerSeat = bigWinnerSeat;
    }

    public List<BigWinnerResult> getBigWinnerResults() {
        return bigWinnerResults;
    }

    public int getBigWinnerSeat() {
        return bigWinnerSeat;
    }

    @Override
    public String toString() {
        return "BigWinnerResults{bigWinnerSeat=" + bigWinnerSeat + ", bigWinnerResults=" + bigWinnerResults + "}";
    }
}
