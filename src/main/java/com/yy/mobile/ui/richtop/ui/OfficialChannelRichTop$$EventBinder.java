/*
 * Connects OfficialChannelRichTop to the plugin bus named "plugin_pluginunionlive". bindEvent
 * subscribes to the rich-top query and live-query result events, and pluginEventConsume hands each
 * one to the matching handler on the target. Nothing from the project bus is routed.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLive_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class OfficialChannelRichTop$$EventBinder extends EventProxy<OfficialChannelRichTop> {
    @Override
    public void projectEventConsume(Object event) {
        // There is no project-bus event for this target, so the method does nothing even when
        // active.
        if(invoke.get()) {
        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        // While invoke is unset, plugin events are dropped before any type check.
        if(invoke.get()) {
            if (event instanceof IRichTopClient_onQueryRichTop_EventArgs) {
                ((OfficialChannelRichTop) target).onQueryRichTop((IRichTopClient_onQueryRichTop_EventArgs) event);
            }

            if (event instanceof IRichTopClient_onQueryRichTopLive_EventArgs) {
                ((OfficialChannelRichTop) target).onQueryRichTopLive((IRichTopClient_onQueryRichTopLive_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(OfficialChannelRichTop target) {
        // Only the first bindEvent sets the target and subscribes; later calls do nothing.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            // If the plugin bus is missing or is not an RxBus, the subscription is skipped without
            // error and the target receives no events of that type.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTop_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTopLive_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }

    }

}
