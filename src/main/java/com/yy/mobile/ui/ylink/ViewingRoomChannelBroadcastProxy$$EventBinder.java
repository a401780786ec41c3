/*
 * Connects a ViewingRoomChannelBroadcastProxy to the join-channel-no-channel and multi-kick
 * events. bindEvent subscribes to both once on the default RxBus, and projectEventConsume calls
 * the handler matching each event's type while the invoke flag is set.
 */
package com.yy.mobile.ui.ylink;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;

public class ViewingRoomChannelBroadcastProxy$$EventBinder extends EventProxy<ViewingRoomChannelBroadcastProxy> {
    @Override
    public void projectEventConsume(Object event) {
        // Delivery is checked against the flag on every event, not only at bind time.
        if(invoke.get()) {
            if (event instanceof IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs) {
                ((ViewingRoomChannelBroadcastProxy) target).onRequestJoinChannelNoChannel((IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onCurrentMultiKick_EventArgs) {
                ((ViewingRoomChannelBroadcastProxy) target).onCurrentMultiKick((IChannelLinkClient_onCurrentMultiKick_EventArgs) event);
            }
        }

    }

    @Override
    public void bindEvent(ViewingRoomChannelBroadcastProxy target) {
        // Only the first bind subscribes; later ones are ignored.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }

    }

}
