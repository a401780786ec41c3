/*
 * Binds a NewPkActivitiesGiftPresent to two buses. On the default RxBus it subscribes to
 * anchor-choice change events, which projectEventConsume routes. On the bus named
 * plugin_pluginunionlive it subscribes to paid and free gift-sent events, which pluginEventConsume
 * routes. bindEvent stores the target and subscribes once, and both dispatchers do nothing while
 * invoke is false.
 */
package com.yy.mobile.ui.pk.giftmodule;

import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.module.giftmodule.event.NewPkCurrentPersonChooseChangeEvent;
import com.yy.mobile.RxBus;

public class NewPkActivitiesGiftPresent$$EventBinder extends EventProxy<NewPkActivitiesGiftPresent> {
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof NewPkCurrentPersonChooseChangeEvent) {
                target.onNewPkCurrentPersonChooseChangeEvent((NewPkCurrentPersonChooseChangeEvent) object);
            }
        }
    }

    public void pluginEventConsume(Object object) {
        if (invoke.get()) {
            // Paid and free gift events go to different presenter methods. The checks are
            // independent, so an object matching both types would trigger both.
            if (object instanceof IGiftClient_onSendPaidGiftExtend_EventArgs) {
                target.onSendPaidGiftExtendEventArgs((IGiftClient_onSendPaidGiftExtend_EventArgs) object);
            }
            if (object instanceof IGiftClient_onSendFreeGift_EventArgs) {
                target.onSendFreeGiftEventArgs((IGiftClient_onSendFreeGift_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(NewPkActivitiesGiftPresent target) {
        // Only the call that flips invoke from false to true registers, so repeated calls add
        // nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(NewPkCurrentPersonChooseChangeEvent.class, true).subscribe(mProjectConsumer));

            // If the plugin bus is absent or is not an RxBus, this subscription is skipped without
            // notice and paid-gift events never reach the presenter from this binding.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendPaidGiftExtend_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendFreeGift_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
