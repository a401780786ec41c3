/*
 * Routes bus events to a ConfessionWallController. Four project events from the default RxBus go
 * through projectEventConsume. Confession-wall broadcasts from the named plugin bus go through
 * pluginEventConsume. bindEvent stores the target and subscribes the base class's two consumers,
 * and neither consume method forwards anything unless invoke is true.
 */
package com.yy.mobile.ui.comfessionwall;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ConfessionWallController$$EventBinder extends EventProxy<ConfessionWallController> {
    @Override
    public void projectEventConsume(Object object) {
        // The checks are independent ifs, so each event is tested against all four types before
        // the method returns.
        if (invoke.get()) {
            if (object instanceof com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs) {
                target.onPluginStateChange((com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs) object);
            }
            if (object instanceof com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs) {
                target.onBasketballStateChanged((com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs) object);
            }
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
        if (invoke.get()) {
            if (object instanceof com.yymobile.core.comfessionwall.ConfessionWallBean) {
                target.onConfessionWallBroadCast((com.yymobile.core.comfessionwall.ConfessionWallBean) object);
            }
        }
    }

    @Override
    public void bindEvent(ConfessionWallController target) {
        // Binding happens once. A repeated bindEvent while bound keeps the first target and adds
        // no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The plugin bus is looked up by name and may be absent or not an RxBus. In that case
            // only the confession-wall subscription is skipped; the four default-bus subscriptions
            // below are still made.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.yymobile.core.comfessionwall.ConfessionWallBean.class, true, true).subscribe(mPluginConsumer));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveClient_onBasketballStateChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // Unlike the other three default-bus registrations, the join-channel one passes only
            // two arguments, without the trailing true.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
