/*
 * Forwards onRequestUserChatCtrl events from the default RxBus to
 * ViewingRoomMessageBroadcastProxy.onRequestUserChatCtrl, but only while the invoke flag set by
 * bindEvent is true.
 */
package com.yy.mobile.ui.ylink;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs;

public class ViewingRoomMessageBroadcastProxy$$EventBinder extends EventProxy<ViewingRoomMessageBroadcastProxy> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IChannelLinkClient_onRequestUserChatCtrl_EventArgs) {
                ((ViewingRoomMessageBroadcastProxy) target).onRequestUserChatCtrl((IChannelLinkClient_onRequestUserChatCtrl_EventArgs) event);
            }
        }

    }

    @Override
    public void bindEvent(ViewingRoomMessageBroadcastProxy target) {
        // compareAndSet makes a second bindEvent while bound a no-op, so the target is stored and
        // the event class subscribed once.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestUserChatCtrl_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }

    }

}
