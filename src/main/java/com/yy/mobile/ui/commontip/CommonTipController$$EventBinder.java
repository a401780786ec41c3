/*
 * Delivers common-tip broadcasts and web-close requests from the plugin bus to a
 * CommonTipController. Both subscriptions use only the plugin consumer. If the named plugin bus is
 * missing or not an RxBus at bind time, bindEvent still stores the target and marks itself bound,
 * but no events are ever delivered.
 */
package com.yy.mobile.ui.commontip;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class CommonTipController$$EventBinder extends EventProxy<CommonTipController> {
    @Override
    public void pluginEventConsume(Object object) {
        // Forwards nothing unless invoke is true.
        if (invoke.get()) {
            if (object instanceof com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs) {
                target.onCommonTipBroadcast((com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.ICommonTipClient_onJsCallCloseWeb_EventArgs) {
                target.onJsCallCloseWeb((com.duowan.mobile.entlive.events.ICommonTipClient_onJsCallCloseWeb_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(CommonTipController target) {
        // Binding happens once; a later call cannot rebind to a different target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription repeats the bus lookup and check.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.ICommonTipClient_onCommonTipBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.ICommonTipClient_onJsCallCloseWeb_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
