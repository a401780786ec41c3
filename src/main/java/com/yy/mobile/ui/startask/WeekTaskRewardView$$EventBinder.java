/*
 * Wires a WeekTaskRewardView to two event buses. Gift panel, chat input, subscribe and
 * revenue-module events come from the default RxBus through mProjectConsumer and are routed by
 * projectEventConsume. The follow-result event comes from the bus found under the
 * plugin_pluginunionlive key through mPluginConsumer and is routed by pluginEventConsume. Both
 * routers do nothing until bindEvent has set the invoke flag, and each subscription's Disposable
 * is kept in mSniperDisposableList.
 */
package com.yy.mobile.ui.startask;

import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowRevenueModule_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;

public class WeekTaskRewardView$$EventBinder extends EventProxy<WeekTaskRewardView> {
    @Override
    public void bindEvent(WeekTaskRewardView target) {
        // Binding runs once per binder; repeat calls keep the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The follow subscription is made only when a bus is registered under this key and it
            // is an RxBus; otherwise the view never receives onFollowResult, and no error is
            // raised.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // Subscribes mPluginConsumer rather than mProjectConsumer, which is why this event
                // is handled in pluginEventConsume.
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IProgramInfoClient_onFollowResult_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onShowRevenueModule_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // Each of the six project event types maps to one handler method on the view.
        if (event instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
            ((WeekTaskRewardView) target).onGiftUIShow((IGiftUIListener_onGiftUIShow_EventArgs) event);
        }
        if (event instanceof IGiftUIListener_onGiftUICreated_EventArgs) {
            ((WeekTaskRewardView) target).onGiftUICreated((IGiftUIListener_onGiftUICreated_EventArgs) event);
        }
        if (event instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
            ((WeekTaskRewardView) target).onGiftUIHide((IGiftUIListener_onGiftUIHide_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
            ((WeekTaskRewardView) target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
        }
        if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
            ((WeekTaskRewardView) target).onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) event);
        }
        if (event instanceof ICavalierClient_onShowRevenueModule_EventArgs) {
            ((WeekTaskRewardView) target).onShowRevenueModule((ICavalierClient_onShowRevenueModule_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Same invoke gate as the project route, so plugin events that arrive before binding are
        // dropped.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IProgramInfoClient_onFollowResult_EventArgs) {
            ((WeekTaskRewardView) target).onFollowResult((IProgramInfoClient_onFollowResult_EventArgs) event);
        }
    }
}
