/*
 * Delivers the Big Winner game's events to a BigWinnerComponent. Status changes, seat updates,
 * action answers, the game result and the watch answer come from the default RxBus, and the seat
 * lottery animation comes from the plugin_pluginunionlive bus. Together they follow a game from
 * matching through the countdown to its result and replay. bindEvent subscribes once and keeps the
 * component, and the consume methods ignore events until then and pass each one to its own
 * handler.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class BigWinnerComponent$$EventBinder extends EventProxy<BigWinnerComponent> {
    @Override
    public void bindEvent(BigWinnerComponent target) {
        // The flag guards against binding twice, which would make every handler run twice for each
        // event.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameStatusChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnUpdateSeatInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // WinnerFragment subscribes to this same action answer, so when both are bound, each
            // match, cancel or watch answer reaches both.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The result event is passed on whatever its validResult is; this binder does not
            // filter out results that cannot be played.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWinnerResultNotify_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWatchRecordRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // The seat animation is the only plugin-bus event here. Without that bus, seats
                // and status still update, but onSeatLotteryAnim is never called.
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.yy.mobile.ui.turntable.v2.event.BigWinner_OnSeatLotteryAnim_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events arriving before binding, or after the flag is cleared, are dropped rather than
        // queued.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameStatusChanged_EventArgs) {
            ((BigWinnerComponent) target).onGameStatusChanged((com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameStatusChanged_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnUpdateSeatInfo_EventArgs) {
            ((BigWinnerComponent) target).onUpdateSeatInfo((com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnUpdateSeatInfo_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs) {
            ((BigWinnerComponent) target).onGameActionResult((com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWinnerResultNotify_EventArgs) {
            ((BigWinnerComponent) target).onWinnerResultNotify((com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWinnerResultNotify_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWatchRecordRsp_EventArgs) {
            ((BigWinnerComponent) target).onWatchRecordRsp((com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWatchRecordRsp_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Plugin-bus events pass the same guard before reaching the component.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof com.yy.mobile.ui.turntable.v2.event.BigWinner_OnSeatLotteryAnim_EventArgs) {
            ((BigWinnerComponent) target).onSeatLotteryAnim((com.yy.mobile.ui.turntable.v2.event.BigWinner_OnSeatLotteryAnim_EventArgs) event);
        }
    }
}
