/*
 * Routes channel-join success from the default RxBus and the rich-top show-gift event from the
 * "plugin_pluginunionlive" plugin bus to the matching RichTopModule methods. bindEvent subscribes
 * both once, and the consume methods ignore events while invoke is false.
 */
package com.yy.live.module.richtop;

import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class RichTopModule$$EventBinder extends EventProxy<RichTopModule> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((RichTopModule) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IRichTopClient_showGift_EventArgs) {
                ((RichTopModule) target).showGift((IRichTopClient_showGift_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(RichTopModule target) {
        // Only the first call that switches invoke from false to true sets target and subscribes.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // If the plugin bus is null or not an RxBus, the show-gift subscription is skipped
            // without error and only join-success events are delivered.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_showGift_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }

    }

}
