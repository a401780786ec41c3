/*
 * Connects an AnswerCardModule to two buses. Four event types come from the default RxBus through
 * mProjectConsumer. Three types (AnswerCardEventArgs, AnswerCardEntity,
 * AnswerCardPushTuWebEventArgs) come from the plugin bus named "Live" through mPluginConsumer.
 * projectEventConsume and pluginEventConsume each return at once while invoke is false, then hand
 * the event to the target method that matches its type. Registration happens once, in bindEvent,
 * and the subscriptions are collected in mSniperDisposableList.
 */
package com.yy.live.module.pullperson;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yymobile.core.pullperson.AnswerCardEntity;
import com.yymobile.core.pullperson.AnswerCardPushTuWebEventArgs;

public class AnswerCardModule$$EventBinder extends EventProxy<AnswerCardModule> {
    @Override
    public void bindEvent(AnswerCardModule target) {
        // This guard makes repeat bindEvent calls leave the first target and its subscriptions in
        // place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The plugin bus is looked up by name on every check. If it is null or not an RxBus,
            // the plugin subscription is skipped without error. Because bindEvent does not
            // subscribe again, those events never reach the module even if the bus appears later.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).register(AnswerCardEventArgs.class, true).subscribe(mPluginConsumer)));
            }
            // These default-bus registrations pass a single boolean flag to register, unlike most
            // binders in this package, which pass two.
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onDismissWebDialog_EventArgs.class, true).subscribe(mProjectConsumer));
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).register(AnswerCardEntity.class, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).register(AnswerCardPushTuWebEventArgs.class, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // The early return keeps events from reaching the target once invoke is false.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IMobileLiveClient_onDismissWebDialog_EventArgs) {
            ((AnswerCardModule) target).onDismissWebDialog((IMobileLiveClient_onDismissWebDialog_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
            ((AnswerCardModule) target).onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
            ((AnswerCardModule) target).onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((AnswerCardModule) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // AnswerCardEventArgs is referenced without an import, so it resolves to a type in this
        // same package.
        if (event instanceof AnswerCardEventArgs) {
            ((AnswerCardModule) target).listenJsInterface((AnswerCardEventArgs) event);
        }
        if (event instanceof AnswerCardEntity) {
            ((AnswerCardModule) target).onGetAnswerCardState((AnswerCardEntity) event);
        }
        if (event instanceof AnswerCardPushTuWebEventArgs) {
            ((AnswerCardModule) target).refreshJSWithData((AnswerCardPushTuWebEventArgs) event);
        }
    }
}
