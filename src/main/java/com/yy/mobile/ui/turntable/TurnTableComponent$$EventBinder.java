/*
 * Passes bus events to TurnTableComponent's handlers. bindEvent runs once and subscribes ten event
 * types on the default RxBus to mProjectConsumer. If the plugin_pluginunionlive bus exists and is
 * an RxBus, it also subscribes the lottery event on that bus to mPluginConsumer. The consume
 * methods ignore events while the flag is unset and pass each event on by type through independent
 * checks.
 */
package com.yy.mobile.ui.turntable;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class TurnTableComponent$$EventBinder extends EventProxy<TurnTableComponent> {
    @Override
    public void bindEvent(TurnTableComponent target) {
        // Only the first call flips the flag and subscribes, so a second bind neither changes the
        // target nor adds subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Without a matching plugin bus the lottery event is never subscribed, so onLottery
            // never runs for this binding, while the project events still do.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The same kick-off type is also subscribed by TurnTableAccess's binder, so both
            // targets receive it.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Connectivity changes are delivered straight to the component.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IShortCutPayClient_refreshWebByShortCutPay_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is unset are dropped here.
        if (!invoke.get()) {
            return;
        }
        // These handlers take the whole event object; the ITurnTableCommon methods with the same
        // names take unpacked values, so they are different methods.
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs) {
            ((TurnTableComponent) target).onQueryTurnTablePropsList((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs) {
            ((TurnTableComponent) target).onFastTimes((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs) {
            ((TurnTableComponent) target).onQueryRedDiamondAmount((com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs) event);
        }
        // The handler takes the event; ITurnTableCommon's no-argument onJsCallCloseWeb is a
        // separate method.
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs) {
            ((TurnTableComponent) target).onJsCallCloseWeb((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs) {
            ((TurnTableComponent) target).onLeaveTurnTable((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs) {
            ((TurnTableComponent) target).onUpdateLottery((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) {
            ((TurnTableComponent) target).onKickOff((com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) event);
        }
        // The win-broadcast event goes to an event-taking overload, not the ITurnTableCommon
        // default that takes uid, extra info and a win list.
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs) {
            ((TurnTableComponent) target).onQueryTurnTableWinBroadcast((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs) {
            ((TurnTableComponent) target).onConnectivityChange((com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs) event);
        }
        // Short-cut pay refreshes arrive here carrying the event; ITurnTableCommon's no-argument
        // refreshWebByShortCutPay is a separate method.
        if (event instanceof com.yy.mobile.plugin.main.events.IShortCutPayClient_refreshWebByShortCutPay_EventArgs) {
            ((TurnTableComponent) target).refreshWebByShortCutPay((com.yy.mobile.plugin.main.events.IShortCutPayClient_refreshWebByShortCutPay_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // The plugin path uses the same flag, so an unbound binder ignores lottery results too.
        if (!invoke.get()) {
            return;
        }
        // ITurnTableCommon.onLottery takes a TurnTableLotteryResult, but this call passes the
        // plugin event itself.
        if (event instanceof com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs) {
            ((TurnTableComponent) target).onLottery((com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs) event);
        }
    }
}
