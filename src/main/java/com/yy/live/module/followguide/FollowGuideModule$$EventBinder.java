/*
 * Forwards paid-gift and free-gift-with-error events from the bus named "plugin_pluginunionlive"
 * to FollowGuideModule. Both subscriptions go to the plugin consumer, so pluginEventConsume is the
 * only dispatch path. When that bus is absent or not an RxBus, bindEvent still sets invoke and
 * target but subscribes nothing.
 */
package com.yy.live.module.followguide;

import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class FollowGuideModule$$EventBinder extends EventProxy<FollowGuideModule> {
    @Override
    public void bindEvent(FollowGuideModule target) {
        // Binding is one-time: the first call stores the target, and later calls are ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendPaidGift_EventArgs.class, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendFreeGiftWithError_EventArgs.class, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events delivered before binding are ignored.
        if (!invoke.get()) {
            return;
        }
        // The types are checked separately, so an event that is an instance of both calls both
        // handlers.
        if (event instanceof IGiftClient_onSendPaidGift_EventArgs) {
            ((FollowGuideModule) target).onSendPaidGift((IGiftClient_onSendPaidGift_EventArgs) event);
        }
        if (event instanceof IGiftClient_onSendFreeGiftWithError_EventArgs) {
            ((FollowGuideModule) target).onSendFreeGiftWithError((IGiftClient_onSendFreeGiftWithError_EventArgs) event);
        }
    }
}
