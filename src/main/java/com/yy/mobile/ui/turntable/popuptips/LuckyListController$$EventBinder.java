/*
 * Routes three events to a LuckyListController: the treasure-box grab answer and the lucky-list
 * answer from the default RxBus, and the queue-execute event from the plugin bus named
 * plugin_pluginunionlive. bindEvent must run first, since both consume methods drop events until
 * the bound flag is set, and each event type then goes to its own handler method.
 */
package com.yy.mobile.ui.turntable.popuptips;

import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;

public class LuckyListController$$EventBinder extends EventProxy<LuckyListController> {
    @Override
    public void bindEvent(LuckyListController target) {
        // Binding happens at most once while the flag stays set, so a repeat call neither doubles
        // the subscriptions nor swaps the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The queue event is heard only when the plugin bus exists and is an RxBus; otherwise
            // onExecute is never called and no error is raised, while the two default-bus events
            // still arrive.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IQueueClient_onExecute_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the flag is false are dropped, so nothing reaches the
        // controller before binding.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) {
            ((LuckyListController) target).onQueryTurnTableGrabChest((IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs) event);
        }
        if (event instanceof IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs) {
            ((LuckyListController) target).onQueryTrunTableLuckyList((IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // Plugin-bus events take this separate path, behind the same guard, and only the
        // queue-execute type is handled here.
        if (event instanceof IQueueClient_onExecute_EventArgs) {
            ((LuckyListController) target).onExecute((IQueueClient_onExecute_EventArgs) event);
        }
    }
}
