/*
 * Feeds a TurnTableFragment five events. The win broadcast, the common turntable event, the
 * lucky-lottery progress and the fast-spin count come from the default RxBus, and the spin answer
 * comes from the plugin_pluginunionlive bus. bindEvent binds once. The default-bus types are
 * handled in projectEventConsume and the plugin type in pluginEventConsume, and both drop events
 * until the bound flag is set.
 */
package com.yy.mobile.ui.turntable.v2;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFastTimes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.TurnTable_LuckyLotteryData_EventArgs;
import com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent;

public class TurnTableFragment$$EventBinder extends EventProxy<TurnTableFragment> {
    @Override
    public void bindEvent(TurnTableFragment target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(TurnTableCommonEvent.class, true, true).subscribe(mProjectConsumer));
            // The lucky-lottery progress is the answer to queryLuckyLotteryRealTimeData on the Big
            // Winner core. Its interval tells the fragment how soon to ask again.
            mSniperDisposableList.add(RxBus.getDefault().register(TurnTable_LuckyLotteryData_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onFastTimes_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The spin answer comes only from the plugin bus. If that bus is missing or is not an
            // RxBus, onLotteryReceiver is never called, so no spin results arrive even though the
            // other four events still do.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelTurntableClient_onLottery_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs) {
            ((TurnTableFragment) target).onQueryTurnTableWinBroadcastReceiver((IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs) event);
        }
        if (event instanceof TurnTableCommonEvent) {
            ((TurnTableFragment) target).onTurnTableReceiverEvent((TurnTableCommonEvent) event);
        }
        if (event instanceof TurnTable_LuckyLotteryData_EventArgs) {
            ((TurnTableFragment) target).onLuckyLotteryRealTimeData((TurnTable_LuckyLotteryData_EventArgs) event);
        }
        if (event instanceof IChannelTurntableClient_onFastTimes_EventArgs) {
            ((TurnTableFragment) target).onFastTimesReceiver((IChannelTurntableClient_onFastTimes_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // This onLottery type comes from the entlive events package, not from the plugin.main
        // events package used by the other turntable answers. Check the import when matching it.
        if (event instanceof IChannelTurntableClient_onLottery_EventArgs) {
            ((TurnTableFragment) target).onLotteryReceiver((IChannelTurntableClient_onLottery_EventArgs) event);
        }
    }
}
