/*
 * Passes the Big Winner game-action answer (match, cancel or watch, with its result and the status
 * after it) from the default RxBus to WinnerFragment's onGameActionResult, once bindEvent has run.
 */
package com.yy.mobile.ui.turntable.v2;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class WinnerFragment$$EventBinder extends EventProxy<WinnerFragment> {
    @Override
    public void bindEvent(WinnerFragment target) {
        // Only the first bind subscribes; later calls change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs) {
            ((WinnerFragment) target).onGameActionResult((com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs) event);
        }
    }
}
