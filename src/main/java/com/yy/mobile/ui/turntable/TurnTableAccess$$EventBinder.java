/*
 * Passes bus events to TurnTableAccess's handlers. bindEvent runs once, stores the target, and
 * subscribes ten event types on the default RxBus to mProjectConsumer. When the plugin bus named
 * plugin_pluginunionlive exists and is an RxBus, it subscribes two more to mPluginConsumer.
 * projectEventConsume and pluginEventConsume return at once while the flag is unset, and otherwise
 * hand each event to the handler for its type.
 */
package com.yy.mobile.ui.turntable;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class TurnTableAccess$$EventBinder extends EventProxy<TurnTableAccess> {
    @Override
    public void bindEvent(TurnTableAccess target) {
        // Only the first call flips the flag and subscribes; repeat calls keep the first target
        // and add nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription's disposable is collected in mSniperDisposableList, and all
            // project-bus subscriptions share mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFirstLottery_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Channel join and kick-off are not turntable events but still reach TurnTableAccess
            // through the same consumer.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // This event type comes from the v2 turntable package rather than the main events
            // package.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.turntable.v2.event.TurnTable_ShowWinnerCancelDialog_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name for each check; if it is missing or not an
            // RxBus, the entry event is not subscribed, and onQueryTurnTableEntry never runs for
            // this binding.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            // The same guard is repeated for the broadcast-queue event, so the two plugin
            // subscriptions are added or skipped together.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastQueueEntry_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is unset are ignored; the same flag guards the plugin
        // path below.
        if (!invoke.get()) {
            return;
        }
        // The checks are independent ifs rather than else-ifs, so an object matching several types
        // would reach each matching handler in this order.
        if (event instanceof com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) {
            ((TurnTableAccess) target).onSlideFunctionComponentStateChanged((com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs) {
            ((TurnTableAccess) target).onInLiveComponentStartTurnTable((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs) {
            ((TurnTableAccess) target).requestOpenTurnTable((com.yy.mobile.plugin.main.events.IChannelTurntableClient_requestOpenTurnTable_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFirstLottery_EventArgs) {
            ((TurnTableAccess) target).onFirstLottery((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onFirstLottery_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs) {
            ((TurnTableAccess) target).onShowTurnTable((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onShowTurnTable_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs) {
            ((TurnTableAccess) target).onQueryTrunTableFullServiceAnnouncement((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs) event);
        }
        // Join-channel success goes to TurnTableAccess, which is how a channel entry reaches the
        // turntable access.
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((TurnTableAccess) target).onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs) {
            ((TurnTableAccess) target).onRechargeTurnTableEffect((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs) event);
        }
        // TurnTableComponent's binder routes this same kick-off type to its own handler as well,
        // so each bound target receives it.
        if (event instanceof com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) {
            ((TurnTableAccess) target).onKickOff((com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) event);
        }
        // The winner-cancel dialog request is the only v2 event routed here.
        if (event instanceof com.yy.mobile.ui.turntable.v2.event.TurnTable_ShowWinnerCancelDialog_EventArgs) {
            ((TurnTableAccess) target).onShowWinnerCancelDialog((com.yy.mobile.ui.turntable.v2.event.TurnTable_ShowWinnerCancelDialog_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Plugin events follow the same rule and are dropped while the flag is unset.
        if (!invoke.get()) {
            return;
        }
        // Plugin-bus events use types from a different events package than the project path above.
        if (event instanceof com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs) {
            ((TurnTableAccess) target).onQueryTurnTableEntry((com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableEntry_EventArgs) event);
        }
        if (event instanceof com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastQueueEntry_EventArgs) {
            ((TurnTableAccess) target).onBroadCastQueueEntry((com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastQueueEntry_EventArgs) event);
        }
    }
}
