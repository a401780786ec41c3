/*
 * Routes events from two buses to PublicChatRevenueController. Earning notices and PK MVP marquee
 * messages come from the default RxBus through projectEventConsume. Appended revenue messages come
 * from the "plugin_pluginunionlive" bus through pluginEventConsume. bindEvent sets up both once
 * and stores the target.
 */
package com.yy.mobile.ui.publicchat;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PublicChatRevenueController$$EventBinder extends EventProxy<PublicChatRevenueController> {
    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent) {
                target.commonNoticeEvents((com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.ChannelPKMvpMarqueeMsg) {
                target.reciveChannelPkMvpMarqueeMsg((com.duowan.mobile.entlive.events.ChannelPKMvpMarqueeMsg) object);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object object) {
        // Guarded like projectEventConsume, so plugin events are ignored until bindEvent has run.
        if (invoke.get()) {
            if (object instanceof com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs) {
                target.appendRevenueMessage((com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(PublicChatRevenueController target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.liveapi.commonnotice.event.EarnigCommonRxEvent.class, true).subscribe(mProjectConsumer));
            // If the plugin bus is missing or is not an RxBus, only the two default-bus
            // subscriptions are made and appendRevenueMessage is never called.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            // This registration comes after the plugin-bus check, so it happens whether or not
            // that bus exists.
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.ChannelPKMvpMarqueeMsg.class, true).subscribe(mProjectConsumer));
        }
    }
}
