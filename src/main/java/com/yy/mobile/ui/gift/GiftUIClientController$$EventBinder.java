/*
 * Connects a GiftUIClientController to two gift events on the plugin bus. bindEvent stores the
 * target and subscribes the shared plugin consumer to each event type. pluginEventConsume casts an
 * incoming object to the type it matches and calls the target's handler, but only while the invoke
 * flag is set.
 */
package com.yy.mobile.ui.gift;

import com.duowan.mobile.entlive.events.IGiftClient_onMoneyMinConfirm_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class GiftUIClientController$$EventBinder extends EventProxy<GiftUIClientController> {
    public void pluginEventConsume(Object object) {
        // Objects reaching this method while invoke is false are dropped, not delivered.
        if (invoke.get()) {
            if (object instanceof IGiftClient_onSendPaidGiftExtend_EventArgs) {
                target.onSendPaidGiftExtend((IGiftClient_onSendPaidGiftExtend_EventArgs) object);
            }
            if (object instanceof IGiftClient_onMoneyMinConfirm_EventArgs) {
                target.onMoneyMinConfirm((IGiftClient_onMoneyMinConfirm_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(GiftUIClientController target) {
        // compareAndSet lets only one call bind; a repeat bindEvent keeps the first target and
        // adds no subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            // If the plugin bus is absent or not an RxBus, this event is never subscribed and the
            // target silently misses it.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendPaidGiftExtend_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onMoneyMinConfirm_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
