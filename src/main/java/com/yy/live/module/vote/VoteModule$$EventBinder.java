/*
 * Delivers vote-info updates from the plugin-local bus and gift-icon change notices from the
 * app-wide default bus to a VoteModule, each through its own inherited consumer and dispatch
 * method.
 */
package com.yy.live.module.vote;

import com.duowan.mobile.entlive.events.IVoteClient_updateVoteInfo_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconChangeNotify_EventArgs;

public class VoteModule$$EventBinder extends EventProxy<VoteModule> {
    @Override
    public void bindEvent(VoteModule target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Vote updates are subscribed only when a bus named plugin_pluginunionlive exists and
            // is an RxBus. Otherwise binding still completes, but the module never receives them.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IVoteClient_updateVoteInfo_EventArgs.class, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftIconChangeNotify_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive after the binding flag is cleared are dropped instead of reaching the
        // module.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IGiftUIListener_onGiftIconChangeNotify_EventArgs) {
            ((VoteModule) target).onGiftIconChangeNotify((IGiftUIListener_onGiftIconChangeNotify_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IVoteClient_updateVoteInfo_EventArgs) {
            ((VoteModule) target).updateVoteInfo((IVoteClient_updateVoteInfo_EventArgs) event);
        }
    }
}
