/*
 * Routes seven event types into an OnlineAudienceComponent. bindEvent stores the target once. It
 * subscribes five channel, mic, chat input and anchor player events on the default RxBus, plus two
 * audience events on the "plugin_pluginunionlive" plugin bus. projectEventConsume and
 * pluginEventConsume each test an event against their own types and call the matching handler, but
 * only while invoke is set.
 */
package com.yy.mobile.ui.audience;

import com.duowan.mobile.entlive.events.IMicAudienceClient_addAudienceListView_EventArgs;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_notifyAnchorImMediateOPlayer_EventArgs;

public class OnlineAudienceComponent$$EventBinder extends EventProxy<OnlineAudienceComponent> {
    @Override
    public void projectEventConsume(Object event) {
        // Guards against calling target before bindEvent has stored it; any event that arrives
        // then is silently dropped.
        if(invoke.get()) {
            // The checks are independent ifs rather than else-ifs, so an event that is an instance
            // of several listed types would reach every matching handler.
            if (event instanceof IChannelMicStateClient_channelMicStateisOpen_EventArgs) {
                ((OnlineAudienceComponent) target).channelMicStateisOpen((IChannelMicStateClient_channelMicStateisOpen_EventArgs) event);
            }

            if (event instanceof IChannelMicStateClient_channelMicStateisColse_EventArgs) {
                ((OnlineAudienceComponent) target).channelMicStateisColse((IChannelMicStateClient_channelMicStateisColse_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                ((OnlineAudienceComponent) target).updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
            }

            if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                ((OnlineAudienceComponent) target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
            }

            if (event instanceof IMicClient_notifyAnchorImMediateOPlayer_EventArgs) {
                ((OnlineAudienceComponent) target).notifyAnchorImMediateOPlayer((IMicClient_notifyAnchorImMediateOPlayer_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
            // onPreLeaveChannel and addAudienceListView are fed only through the plugin bus, so
            // they receive nothing if that bus was missing at bind time.
            if (event instanceof IMicAudienceClient_onPreLeaveChannel_EventArgs) {
                ((OnlineAudienceComponent) target).onPreLeaveChannel((IMicAudienceClient_onPreLeaveChannel_EventArgs) event);
            }

            if (event instanceof IMicAudienceClient_addAudienceListView_EventArgs) {
                ((OnlineAudienceComponent) target).addAudienceListView((IMicAudienceClient_addAudienceListView_EventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(OnlineAudienceComponent target) {
        // The compare-and-set makes a repeated bindEvent a no-op, which keeps the disposable list
        // free of duplicate subscriptions and keeps the target from being swapped.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            // All five default-bus subscriptions share mProjectConsumer, so any type registered
            // here needs a branch in projectEventConsume, or it is received and ignored.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisOpen_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisColse_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMicClient_notifyAnchorImMediateOPlayer_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Each plugin registration re-checks the bus on its own. If getPluginBus returns null
            // or a non-RxBus, both plugin events are skipped while the five default-bus
            // subscriptions stay in place.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IMicAudienceClient_onPreLeaveChannel_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IMicAudienceClient_addAudienceListView_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }

    }

}
