/*
 * Feeds a RevenueModule one event type from the default RxBus, channel-join success. It also feeds
 * five revenue-activity types (show, update, competition update, web-to-server response, close)
 * from the plugin bus named "plugin_pluginunionlive". bindEvent subscribes them once into
 * mSniperDisposableList: the default-bus type through mProjectConsumer and the plugin types
 * through mPluginConsumer. projectEventConsume and pluginEventConsume each stop at once while
 * invoke is false, then call the target method whose name matches the event type.
 */
package com.yy.live.module.revenue;

import com.duowan.mobile.entlive.events.IChannelRevenueClient_closeRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_resWebToServer_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_showRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateCompetRevenueAct_EventArgs;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_updateRevenueAct_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class RevenueModule$$EventBinder extends EventProxy<RevenueModule> {
    @Override
    public void bindEvent(RevenueModule target) {
        // The compare-and-set runs this block only for the first bind. A second bindEvent with
        // another target keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The default-bus subscription is added first and does not depend on the plugin bus,
            // so channel-join events still arrive when the plugin bus is missing.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Each plugin registration repeats the same lookup and test, and when getPluginBus
            // returns null or a non-RxBus object, that type is skipped silently. For example, with
            // no bus under this name, only the join-success subscription is made and
            // pluginEventConsume never sees a revenue event.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_showRevenueAct_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_updateRevenueAct_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_updateCompetRevenueAct_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_resWebToServer_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IChannelRevenueClient_closeRevenueAct_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((RevenueModule) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Returns before any dispatch once invoke is false, so events that arrive late do not
        // reach target.
        if (!invoke.get()) {
            return;
        }
        // The checks are independent ifs. An event matching several listed types reaches every
        // matching handler, in the order shown.
        if (event instanceof IChannelRevenueClient_showRevenueAct_EventArgs) {
            ((RevenueModule) target).showRevenueAct((IChannelRevenueClient_showRevenueAct_EventArgs) event);
        }
        if (event instanceof IChannelRevenueClient_updateRevenueAct_EventArgs) {
            ((RevenueModule) target).updateRevenueAct((IChannelRevenueClient_updateRevenueAct_EventArgs) event);
        }
        if (event instanceof IChannelRevenueClient_updateCompetRevenueAct_EventArgs) {
            ((RevenueModule) target).updateCompetRevenueAct((IChannelRevenueClient_updateCompetRevenueAct_EventArgs) event);
        }
        if (event instanceof IChannelRevenueClient_resWebToServer_EventArgs) {
            ((RevenueModule) target).resWebToServer((IChannelRevenueClient_resWebToServer_EventArgs) event);
        }
        if (event instanceof IChannelRevenueClient_closeRevenueAct_EventArgs) {
            ((RevenueModule) target).closeRevenueAct((IChannelRevenueClient_closeRevenueAct_EventArgs) event);
        }
    }
}
