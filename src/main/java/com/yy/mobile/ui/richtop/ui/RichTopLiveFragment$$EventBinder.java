/*
 * Routes bus events to a RichTopLiveFragment once it has been bound. bindEvent stores the fragment
 * and subscribes on two buses: the default RxBus for channel-join and profile events, and the
 * "plugin_pluginunionlive" plugin bus for rich-top list results and errors. The project
 * subscriptions use mProjectConsumer and the plugin ones use mPluginConsumer. projectEventConsume
 * dispatches the channel and profile types, pluginEventConsume dispatches the two rich-top types,
 * and each casts the event to its matching handler on the fragment.
 */
package com.yy.mobile.ui.richtop.ui;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLive_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

public class RichTopLiveFragment$$EventBinder extends EventProxy<RichTopLiveFragment> {
    @Override
    public void projectEventConsume(Object event) {
        // Events are forwarded only while the invoke flag is set, so the fragment gets no
        // callbacks before it is bound.
        if(invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((RichTopLiveFragment) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }

            if (event instanceof IProfileClient_onRequestProfile_EventArgs) {
                ((RichTopLiveFragment) target).onRequestProfile((IProfileClient_onRequestProfile_EventArgs) event);
            }
            
        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IRichTopClient_onQueryRichTopLive_EventArgs) {
                ((RichTopLiveFragment) target).onQueryRichTopLive((IRichTopClient_onQueryRichTopLive_EventArgs) event);
            }

            if (event instanceof IRichTopClient_onQueryRichTopError_EventArgs) {
                ((RichTopLiveFragment) target).onQueryRichTopError((IRichTopClient_onQueryRichTopError_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(RichTopLiveFragment target) {
        // The compareAndSet means only the first bindEvent call, made while the flag is false,
        // stores a target and subscribes. A repeated call adds no duplicate subscriptions.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // If the named plugin bus is absent or is not an RxBus, the rich-top subscriptions are
            // skipped. The fragment then gets neither list results nor errors.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTopLive_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTopError_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            
        }

    }

}
