/*
 * Routes three default-RxBus event types to PublicChatEventReceiver: current-channel message
 * updates, appended channel messages and PersonalInfoCardPro.ChannelPubMsgBroadcast messages.
 * bindEvent subscribes once and stores the target. projectEventConsume forwards each event to its
 * handler by type.
 */
package com.yy.mobile.ui.publicchat;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro;
import com.yy.mobile.RxBus;

public class PublicChatEventReceiver$$EventBinder extends EventProxy<PublicChatEventReceiver> {
    @Override
    public void projectEventConsume(Object object) {
        // Events are dropped until bindEvent has set the flag, so bindEvent must run before any
        // handler can be called.
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs) {
                target.updateCurrentChannelMessage((com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs) {
                target.onAppendChannelMsg((com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs) object);
            }
            if (object instanceof PersonalInfoCardPro.ChannelPubMsgBroadcast) {
                target.onReceiveChannelMsg((PersonalInfoCardPro.ChannelPubMsgBroadcast) object);
            }
        }
    }

    @Override
    public void bindEvent(PublicChatEventReceiver target) {
        // compareAndSet prevents double subscription. A later call with a different receiver is
        // ignored, and the first target keeps receiving events.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PersonalInfoCardPro.ChannelPubMsgBroadcast.class, true).subscribe(mProjectConsumer));
        }
    }
}
