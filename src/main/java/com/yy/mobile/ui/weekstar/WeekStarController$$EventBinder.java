/*
 * Forwards two bus events to a WeekStarController. bindEvent subscribes once to the
 * gift-button-click and leave-current-channel event classes on the default RxBus, and both feed
 * the shared project consumer. projectEventConsume then hands each event to the target method
 * matching its type. The invoke flag guards against binding twice, and events are dispatched only
 * while it is set.
 */
package com.yy.mobile.ui.weekstar;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;

public class WeekStarController$$EventBinder extends EventProxy<WeekStarController> {
    @Override
    public void bindEvent(WeekStarController target) {
        // compareAndSet lets only the first bindEvent store the target and subscribe, so repeated
        // binds don't duplicate deliveries.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftButtonClick_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is false are dropped without reaching the controller.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IGiftUIListener_onGiftButtonClick_EventArgs) {
            ((WeekStarController) target).onGiftButtonClick((IGiftUIListener_onGiftButtonClick_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((WeekStarController) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
    }
}
