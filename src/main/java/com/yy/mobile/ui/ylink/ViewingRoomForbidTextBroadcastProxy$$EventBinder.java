/*
 * Connects ViewingRoomForbidTextBroadcastProxy to three text-restriction events on the default
 * RxBus: disable text, forbidden-user text and disable-all text. bindEvent records the target and
 * subscribes the inherited project consumer to each event class. projectEventConsume then hands
 * each event to the target method for its class.
 */
package com.yy.mobile.ui.ylink;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs;

public class ViewingRoomForbidTextBroadcastProxy$$EventBinder extends EventProxy<ViewingRoomForbidTextBroadcastProxy> {
    @Override
    public void projectEventConsume(Object event) {
        // While the invoke flag is false, events are dropped, so nothing reaches target before
        // bindEvent has stored it.
        if(invoke.get()) {
            if (event instanceof IChannelLinkClient_onDisableText_EventArgs) {
                ((ViewingRoomForbidTextBroadcastProxy) target).onDisableText((IChannelLinkClient_onDisableText_EventArgs) event);
            }
            // This event type goes to onDisableTextBroadcast, not to a method named after the
            // event.
            if (event instanceof IChannelLinkClient_onForbiddenUserText_EventArgs) {
                ((ViewingRoomForbidTextBroadcastProxy) target).onDisableTextBroadcast((IChannelLinkClient_onForbiddenUserText_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onDisableAllText_EventArgs) {
                ((ViewingRoomForbidTextBroadcastProxy) target).onDisableAllText((IChannelLinkClient_onDisableAllText_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(ViewingRoomForbidTextBroadcastProxy target) {
        // Only the call that flips the flag from false to true stores the target and subscribes,
        // so repeated bindEvent calls while bound add no duplicate subscriptions.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableText_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onForbiddenUserText_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onDisableAllText_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }

    }

}
