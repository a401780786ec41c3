/*
 * Binds a HistoryFragment to the RxBus so that each BigWinner_OnQueryWinnerHistory event reaches
 * its onQueryWinnerHistoryRsp.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnQueryWinnerHistory;

public class HistoryFragment$$EventBinder extends EventProxy<HistoryFragment> {
    @Override
    public void bindEvent(HistoryFragment target) {
        // compareAndSet lets only the first call bind; later calls with another target are
        // ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(BigWinner_OnQueryWinnerHistory.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped unless bindEvent has set invoke.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof BigWinner_OnQueryWinnerHistory) {
            ((HistoryFragment) target).onQueryWinnerHistoryRsp((BigWinner_OnQueryWinnerHistory) event);
        }
    }
}
