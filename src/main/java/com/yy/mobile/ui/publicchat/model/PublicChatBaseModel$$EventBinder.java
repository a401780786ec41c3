/*
 * Routes channel join-success and leave-current-channel events from the default RxBus to
 * PublicChatBaseModel. bindEvent subscribes both once and stores the target. projectEventConsume
 * forwards each event by type and ignores events while unbound.
 */
package com.yy.mobile.ui.publicchat.model;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PublicChatBaseModel$$EventBinder extends EventProxy<PublicChatBaseModel> {
    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) object);
            }
            // Leave is checked independently of join, and each handler receives only its own event
            // type.
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(PublicChatBaseModel target) {
        // Only the first call subscribes. Binding again does nothing, so the model is not
        // subscribed twice to either event.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
