/*
 * Connects RichTopFragment to the plugin bus named "plugin_pluginunionlive": bindEvent subscribes
 * to the hide event, and pluginEventConsume calls onHideRichTopFragment for each one.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IRichTopClient_onHideRichTopFragment_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class RichTopFragment$$EventBinder extends EventProxy<RichTopFragment> {
    @Override
    public void projectEventConsume(Object event) {
        // No project-bus events are routed to this target.
        if(invoke.get()) {
        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IRichTopClient_onHideRichTopFragment_EventArgs) {
                ((RichTopFragment) target).onHideRichTopFragment((IRichTopClient_onHideRichTopFragment_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(RichTopFragment target) {
        // Only the first call binds; if the plugin bus is missing or is not an RxBus, no
        // subscription is made.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onHideRichTopFragment_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }

    }

}
