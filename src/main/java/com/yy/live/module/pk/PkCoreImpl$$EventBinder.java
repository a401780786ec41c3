/*
 * Routes four default-RxBus event types to a PkCoreImpl: joining-channel progress, leaving the
 * current channel, the chat-emotion component dismissing, and the chat input broadcast being
 * shown. bindEvent registers each type once and keeps every subscription in mSniperDisposableList.
 * projectEventConsume then tests the event against each type and calls the matching handler on
 * target. Both consume methods do nothing while invoke is false.
 */
package com.yy.live.module.pk;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;

public class PkCoreImpl$$EventBinder extends EventProxy<PkCoreImpl> {
    @Override
    public void projectEventConsume(Object event) {
        // Each type test is a separate if rather than an else-if. An event object that is an
        // instance of several listed types is therefore delivered to each matching handler.
        if(invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                ((PkCoreImpl) target).onJoinChannelProgress((IChannelLinkClient_onJoinChannelProgress_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((PkCoreImpl) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }

            if (event instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                ((PkCoreImpl) target).onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) event);
            }

            if (event instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                ((PkCoreImpl) target).onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        // bindEvent registers nothing on a plugin bus, so this method has no events to route.
        if(invoke.get()) {
        }

    }

    @Override
    public void bindEvent(PkCoreImpl target) {
        // Only the call that flips invoke from false to true stores target and subscribes.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }

    }

}
