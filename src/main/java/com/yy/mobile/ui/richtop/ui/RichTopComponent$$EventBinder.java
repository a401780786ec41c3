/*
 * Connects RichTopComponent to the plugin bus named "plugin_pluginunionlive". bindEvent subscribes
 * to the rich-top query result and query error events, and pluginEventConsume sends each to
 * onQueryRichTop or onQueryRichTopError on the target.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class RichTopComponent$$EventBinder extends EventProxy<RichTopComponent> {
    public void pluginEventConsume(Object object) {
        // Events that arrive while invoke is unset are ignored.
        if (invoke.get()) {
            if (object instanceof IRichTopClient_onQueryRichTop_EventArgs) {
                target.onQueryRichTop((IRichTopClient_onQueryRichTop_EventArgs) object);
            }
            if (object instanceof IRichTopClient_onQueryRichTopError_EventArgs) {
                target.onQueryRichTopError((IRichTopClient_onQueryRichTopError_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(RichTopComponent target) {
        // compareAndSet makes the target assignment and the subscriptions happen only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            // Each subscription needs the plugin bus to exist and be an RxBus; otherwise that
            // event type is never delivered through this binder.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTop_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTopError_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
