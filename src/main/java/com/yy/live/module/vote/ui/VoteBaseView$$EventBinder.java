/*
 * Connects a VoteBaseView to four vote events on the plugin-local bus: info updates, close,
 * remaining-ticket updates and switch. bindEvent registers all four against the inherited plugin
 * consumer. pluginEventConsume checks the event's type against each in turn and calls the view
 * method of the same name.
 */
package com.yy.live.module.vote.ui;

import com.duowan.mobile.entlive.events.IVoteClient_closeVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_switchVote_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateRemainTickets_EventArgs;
import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class VoteBaseView$$EventBinder extends EventProxy<VoteBaseView> {
    @Override
    public void bindEvent(VoteBaseView target) {
        // Only the first call binds; later calls keep the first target and add nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each registration repeats the lookup and the type check. If no RxBus is found under
            // that name, none of the four events is subscribed and the view receives nothing,
            // without any error.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_updateVoteInfo_EventArgs.class, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_closeVote_EventArgs.class, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_updateRemainTickets_EventArgs.class, true).subscribe(mPluginConsumer)));
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_switchVote_EventArgs.class, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Once the binding flag is cleared, events still in flight are ignored.
        if (!invoke.get()) {
            return;
        }
        // These are independent ifs rather than else-ifs, so an object matching several types
        // would reach each matching handler, in this order.
        if (event instanceof IVoteClient_updateVoteInfo_EventArgs) {
            ((VoteBaseView) target).updateVoteInfo((IVoteClient_updateVoteInfo_EventArgs) event);
        }
        if (event instanceof IVoteClient_closeVote_EventArgs) {
            ((VoteBaseView) target).closeVote((IVoteClient_closeVote_EventArgs) event);
        }
        if (event instanceof IVoteClient_updateRemainTickets_EventArgs) {
            ((VoteBaseView) target).updateRemainTickets((IVoteClient_updateRemainTickets_EventArgs) event);
        }
        if (event instanceof IVoteClient_switchVote_EventArgs) {
            ((VoteBaseView) target).switchVote((IVoteClient_switchVote_EventArgs) event);
        }
    }
}
