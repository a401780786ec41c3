/*
 * Subscribes GiftServiceApiImpl to gift-config get and update events on the bus registered for
 * plugin_pluginunionlive, not on the default RxBus. Events reaching pluginEventConsume are passed
 * to onGiftConfigGet or onGiftConfigUpdate by event class.
 */
package com.yy.mobile.yyapi;

import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class GiftServiceApiImpl$$EventBinder extends EventProxy<GiftServiceApiImpl> {
    @Override
    public void bindEvent(GiftServiceApiImpl target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // If the plugin bus is absent or not an RxBus, that event class gets no subscription.
            // The invoke flag still stays true, so a later bindEvent does not try again.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onGiftConfigGet_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onGiftConfigUpdate_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events arriving while unbound are dropped before the type checks.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IGiftClient_onGiftConfigGet_EventArgs) {
            ((GiftServiceApiImpl) target).onGiftConfigGet((IGiftClient_onGiftConfigGet_EventArgs) event);
        }
        if (event instanceof IGiftClient_onGiftConfigUpdate_EventArgs) {
            ((GiftServiceApiImpl) target).onGiftConfigUpdate((IGiftClient_onGiftConfigUpdate_EventArgs) event);
        }
    }
}
