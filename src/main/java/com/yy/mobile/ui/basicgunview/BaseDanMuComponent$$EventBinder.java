/*
 * Connects one BaseDanMuComponent to two buses. Channel join and leave events come from RxBus's
 * default bus through mProjectConsumer into projectEventConsume. The four danmu display events
 * (show switch, surface status, lines and alpha) come from the bus that EventApi returns for
 * "plugin_pluginunionlive", through mPluginConsumer into pluginEventConsume. Both consume methods
 * act only while invoke is set, and they call the target method that matches the event type. Every
 * subscription is kept in mSniperDisposableList.
 */
package com.yy.mobile.ui.basicgunview;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class BaseDanMuComponent$$EventBinder extends EventProxy<BaseDanMuComponent> {
    @Override
    public void projectEventConsume(Object object) {
        // Only the two channel events are checked here; danmu display events arrive through
        // pluginEventConsume instead.
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) object);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object object) {
        // Each event type is checked on its own and maps to exactly one target method of the same
        // name.
        if (invoke.get()) {
            if (object instanceof com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs) {
                target.switchShowDanmuStatus((com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs) {
                target.showSurfaceDanmuStatus((com.duowan.mobile.entlive.events.IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs) {
                target.setDanMuLines((com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs) {
                target.setDanMuAlpha((com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(BaseDanMuComponent target) {
        // Only the call that finds invoke false stores the target and subscribes, so binding again
        // adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Channel events use the default bus, the same one the other binders here use for
            // channel leave.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Each plugin subscription first looks up the plugin bus and needs a non-null RxBus.
            // If the bus is missing or of another type, none of the four danmu events is
            // subscribed, and only channel join and leave reach the component.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuLines_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
