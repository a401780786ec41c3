/*
 * Connects ShopsComponent only to the plugin_pluginunionlive bus. Shelf list, anchor subscribe
 * result and timer end events are subscribed through mPluginConsumer, and pluginEventConsume
 * dispatches them to the handlers whose names match the event types. Nothing is subscribed on the
 * default RxBus, so projectEventConsume has no types to dispatch.
 */
package com.yy.mobile.ui.onlinebusiness;

import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onReceiveShelvesList_EventArgs;
import com.duowan.mobile.entlive.events.IBusinessClient_onTimerEnd_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ShopsComponent$$EventBinder extends EventProxy<ShopsComponent> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IBusinessClient_onReceiveShelvesList_EventArgs) {
                ((ShopsComponent) target).onReceiveShelvesList((IBusinessClient_onReceiveShelvesList_EventArgs) event);
            }

            // Among these binders, only this one subscribes the anchor subscribe result type;
            // shelf list events also reach OnLineBusinessAccess.
            if (event instanceof IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs) {
                ((ShopsComponent) target).onReceiveAnchorSubscribeResult((IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs) event);
            }

            if (event instanceof IBusinessClient_onTimerEnd_EventArgs) {
                ((ShopsComponent) target).onTimerEnd((IBusinessClient_onTimerEnd_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(ShopsComponent target) {
        // If the plugin bus is null or not an RxBus when this one-time bind runs, none of the
        // three handlers are subscribed. Later bindEvent calls do not retry, because invoke is
        // already true.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IBusinessClient_onReceiveShelvesList_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IBusinessClient_onReceiveAnchorSubscribeResult_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IBusinessClient_onTimerEnd_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }

    }

}
