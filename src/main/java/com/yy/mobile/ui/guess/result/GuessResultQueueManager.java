/*
 * Holds batches of guess results in first-in, first-out order and shows at most one batch per
 * attempt through the Callback. showOrQueue always enqueues before it tries, and a batch is taken
 * only when the queue is non-empty and the callback allows a popup. Callers must call
 * tryToShowNextPopup again once showing becomes possible, or waiting batches stay queued.
 */
package com.yy.mobile.ui.guess.result;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import javax.annotation.Nullable;

public class GuessResultQueueManager {

    /**
     * canShowGameResultPopup gates every attempt; showPopup receives the batch that was just
     * removed from the queue.
     */
    public interface Callback {
        boolean canShowGameResultPopup();

        void showPopup(ArrayList<GuessResult> results);
    }

    private Queue<ArrayList<GuessResult>> mResultsQueue = new LinkedList<>();

    private Callback mCallback;

    public GuessResultQueueManager(Callback callback) {
        mCallback = callback;
    }

    public void showOrQueue(ArrayList<GuessResult> results) {
        MLog.info("GameResultQueueManager", "showOrQueue, results: %s", results);
        // New batches go behind older ones. With queue [A] blocked, showOrQueue(B) gives [A, B],
        // and the next allowed attempt shows A, not B.
        addResultsToQueue(results);
        tryToShowNextPopup();
    }

    public void tryToShowNextPopup() {
        if (canShowNextPopup()) {
            ArrayList<GuessResult> results = pollResults();
            MLog.info("GameResultQueueManager", "show next result popup: %s", results);
            mCallback.showPopup(results);
        }
    }

    private boolean canShowNextPopup() {
        int resultQueueSize = mResultsQueue.size();
        boolean canShowGameResultPopup = mCallback.canShowGameResultPopup();
        MLog.info("GameResultQueueManager", "canShowNextPopup: queue size: %d, can outer show popup: %b", resultQueueSize, canShowGameResultPopup);
        return resultQueueSize > 0 && canShowGameResultPopup;
    }

    private void addResultsToQueue(ArrayList<GuessResult> results) {
        MLog.info("GameResultQueueManager", "addResultsToQueue: %s", results);
        mResultsQueue.add(results);
    }

    @Nullable
    private ArrayList<GuessResult> pollResults() {
        // Cannot return null from an empty queue here, because canShowNextPopup has already
        // checked that the size is above zero.
        ArrayList<GuessResult> results = mResultsQueue.poll();
        MLog.info("GameResultQueueManager", "popResults, results: %s", results);
        return results;
    }

    public void clear() {
        MLog.info("GameResultQueueManager", "clear");
        // Only drops the waiting batches; a popup already on screen is left open.
        mResultsQueue.clear();
    }
}
