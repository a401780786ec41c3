/*
 * Routes bus events to a GiftDanMu. On its first call only, bindEvent stores the target and
 * subscribes to two groups of events, keeping every subscription in mSniperDisposableList. The
 * first group is six gift event types on the plugin bus named "plugin_pluginunionlive", which feed
 * mPluginConsumer. The second group is two channel events on the default RxBus, which feed
 * mProjectConsumer. projectEventConsume handles the two channel types and pluginEventConsume the
 * six gift types, calling the target method of the same name for each.
 */
package com.yy.live.module.giftdanmu;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class GiftDanMu$$EventBinder extends EventProxy<GiftDanMu> {
    @Override
    public void projectEventConsume(Object object) {
        // Nothing is delivered while invoke is false. This covers events that arrive before
        // bindEvent has stored a target.
        if (invoke.get()) {
            // Each event class is tested with its own if rather than else-if. These two channel
            // types are the ones subscribed on the default RxBus in bindEvent.
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs) {
                target.updateCurrentChannelMessage((com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) object);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object object) {
        // Same guard as projectEventConsume, so plugin events are dropped until bindEvent has run.
        if (invoke.get()) {
            // The six plugin-bus types are tested in turn. A new event type needs both a register
            // call in bindEvent and a branch here.
            if (object instanceof com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
                target.onPaidGiftSendBroadcast((com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IGiftClient_onComboGiftSendBroadcast_EventArgs) {
                target.onComboGiftSendBroadcast((com.duowan.mobile.entlive.events.IGiftClient_onComboGiftSendBroadcast_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs) {
                target.addNormalMessage((com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IGiftClient_onAddChannelChatMessage_EventArgs) {
                target.onAddChannelChatMessage((com.duowan.mobile.entlive.events.IGiftClient_onAddChannelChatMessage_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs) {
                target.onFreeGiftSendBroadcast((com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs) {
                target.appendGiftDanMu((com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(GiftDanMu target) {
        // compareAndSet lets only the first bindEvent subscribe. A later call, even with a
        // different target, changes neither the target nor the subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscribe call, so an event delivered while
            // subscribing already has a target to call.
            this.target = target;
            // The plugin bus is looked up again for each event type. When the lookup gives null or
            // something that is not an RxBus, that type is not subscribed and its handler never
            // runs, while the default-bus channel events still arrive.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IGiftClient_onComboGiftSendBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IGiftClient_onAddChannelChatMessage_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftSendBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            // The channel events go on the default RxBus and feed mProjectConsumer, not the plugin
            // consumer. This type is registered with one flag fewer than every other registration
            // here.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The sixth plugin type is registered after the two channel events, under the same bus
            // check as the first five.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IGiftClient_appendGiftDanMu_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
