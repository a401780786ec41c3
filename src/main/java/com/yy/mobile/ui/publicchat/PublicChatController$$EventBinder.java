/*
 * Routes five default-RxBus event types to PublicChatController: video play status, chat input
 * switch, media video basic stop flag switch, air ticket click and chat layout params update.
 * bindEvent subscribes all five once and stores the target. projectEventConsume checks each type
 * in turn and calls the matching handler, ignoring events while unbound.
 */
package com.yy.mobile.ui.publicchat;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PublicChatController$$EventBinder extends EventProxy<PublicChatController> {
    @Override
    public void projectEventConsume(Object object) {
        // Nothing is dispatched until bindEvent has set the flag.
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent) {
                target.onVideoPlayStatusChanged((com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent) object);
            }
            // The checks are independent ifs rather than else-ifs, so an object matching several
            // types would reach every matching handler.
            if (object instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs) {
                target.onChatInputSwitch((com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs) {
                target.onMediaVideoBasicStopFlagSwitch((com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.ui.publicchat.model.event.AirTicketClickEvent) {
                target.onShowAirTicketClickedTip((com.yy.mobile.ui.publicchat.model.event.AirTicketClickEvent) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs) {
                target.onUpdateChatLayoutParams((com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(PublicChatController target) {
        // Only the first bindEvent subscribes; later calls, even with another target, leave the
        // original target in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription is kept in mSniperDisposableList alongside this binder's other
            // subscriptions.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.publicchat.model.event.AirTicketClickEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
