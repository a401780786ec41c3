/*
 * Feeds a VoteVSView two events. Vote broadcasts come from the plugin-local bus and reach
 * broadcastVote through the plugin consumer. Channel changes come from the app-wide default bus
 * and reach onChannelChanged through the project consumer.
 */
package com.yy.live.module.vote.ui;

import com.duowan.mobile.entlive.events.IVoteClient_broadcastVote_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelChanged_EventArgs;

public class VoteVSView$$EventBinder extends EventProxy<VoteVSView> {
    @Override
    public void bindEvent(VoteVSView target) {
        // Binding runs at most once per instance.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Without an RxBus registered under plugin_pluginunionlive, the broadcast subscription
            // is skipped, while the channel-change subscription below is still made.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_broadcastVote_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Drops events that arrive while the binding flag is unset.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_onChannelChanged_EventArgs) {
            ((VoteVSView) target).onChannelChanged((IChannelLinkClient_onChannelChanged_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IVoteClient_broadcastVote_EventArgs) {
            ((VoteVSView) target).broadcastVote((IVoteClient_broadcastVote_EventArgs) event);
        }
    }
}
