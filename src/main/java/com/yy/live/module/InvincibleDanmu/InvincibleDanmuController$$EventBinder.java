/*
 * Sends events to InvincibleDanmuController from two buses: channel-leave, chat input, web danmu
 * input and danmu send-result events from RxBus.getDefault(), and a danmu state event from the bus
 * named "Live". bindEvent subscribes the project consumer to the five default-bus types. When the
 * "Live" bus exists as an RxBus, it also subscribes the plugin consumer to the state type there.
 * projectEventConsume and pluginEventConsume then dispatch by type, and both do nothing until
 * invoke is set.
 */
package com.yy.live.module.InvincibleDanmu;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class InvincibleDanmuController$$EventBinder extends EventProxy<InvincibleDanmuController> {
    @Override
    public void projectEventConsume(Object object) {
        // Each type is tested separately, so an object matching several types runs each matching
        // handler.
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                target.onShowChatInputBroadcast((com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                target.onChatEmotionComponentDismiss((com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs) {
                target.webCallDanmuInputLayout((com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.InvincibleDanmuSendResultEventArgs) {
                target.sendDanmuResult((com.duowan.mobile.entlive.events.InvincibleDanmuSendResultEventArgs) object);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof com.yymobile.core.invincibledanmu.InvincibleDanmuStateEventArgs) {
                target.invincibleDanmuState((com.yymobile.core.invincibledanmu.InvincibleDanmuStateEventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(InvincibleDanmuController target) {
        // Only the first bind made while invoke is false takes effect; a second target is ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
            // The state event comes from the bus named "Live", not "plugin_pluginunionlive". If
            // that bus is missing or not an RxBus, only this subscription is skipped and the
            // others still bind.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(com.yymobile.core.invincibledanmu.InvincibleDanmuStateEventArgs.class, true).subscribe(mPluginConsumer));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.InvincibleDanmuSendResultEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
