/*
 * Wires a TurnTableComponentV2 to six events on the default RxBus: the turntable common event, a
 * tab change, the props-list answer, leaving the turntable, being kicked off and a lottery update.
 * bindEvent subscribes to all of them in one go and keeps the component as the target.
 * projectEventConsume then matches each event by type and calls the handler for it. No plugin bus
 * is used, so every event this component hears comes through the default bus.
 */
package com.yy.mobile.ui.turntable.v2;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class TurnTableComponentV2$$EventBinder extends EventProxy<TurnTableComponentV2> {
    @Override
    public void bindEvent(TurnTableComponentV2 target) {
        // Only the call that flips the flag from false to true subscribes, so calling bindEvent
        // twice cannot deliver each event twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each event type registered here must also be checked in projectEventConsume below.
            // Adding an event means changing both places, or it is subscribed but never handled.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.turntable.v2.event.TurnTable_TabChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The kick-off event comes from login, not from the turntable. The component gets
            // every kick-off published on the default bus.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Nothing reaches the component while the flag is false.
        if (!invoke.get()) {
            return;
        }
        // Each type is tested in its own if rather than an else-if chain, so the order of these
        // blocks does not pick one handler over another.
        if (event instanceof com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent) {
            ((TurnTableComponentV2) target).onTurnTableCommonEventReceiver((com.yy.mobile.ui.turntable.v2.event.TurnTableCommonEvent) event);
        }
        if (event instanceof com.yy.mobile.ui.turntable.v2.event.TurnTable_TabChanged_EventArgs) {
            ((TurnTableComponentV2) target).onTurnTableTabChanged((com.yy.mobile.ui.turntable.v2.event.TurnTable_TabChanged_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs) {
            ((TurnTableComponentV2) target).onQueryTurnTablePropsList((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs) {
            ((TurnTableComponentV2) target).onLeaveTurnTable((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onLeaveTurnTable_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) {
            ((TurnTableComponentV2) target).onKickOff((com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs) {
            ((TurnTableComponentV2) target).onUpdateLottery((com.yy.mobile.plugin.main.events.IChannelTurntableClient_onUpdateLottery_EventArgs) event);
        }
    }
}
