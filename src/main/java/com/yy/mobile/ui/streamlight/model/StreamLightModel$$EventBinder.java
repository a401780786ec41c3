/*
 * Binds a StreamLightModel to paid gift broadcasts. bindEvent subscribes that one event on the
 * "plugin_pluginunionlive" bus, and pluginEventConsume forwards matching objects to the model's
 * onPaidGiftSendBroadcast while invoke is set.
 */
package com.yy.mobile.ui.streamlight.model;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class StreamLightModel$$EventBinder extends EventProxy<StreamLightModel> {
    public void pluginEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
                target.onPaidGiftSendBroadcast((IGiftClient_onPaidGiftSendBroadcast_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(StreamLightModel target) {
        // Only the first call that sets invoke subscribes. If the named bus is missing or is not
        // an RxBus, no subscription is made and the model receives no gifts.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onPaidGiftSendBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
