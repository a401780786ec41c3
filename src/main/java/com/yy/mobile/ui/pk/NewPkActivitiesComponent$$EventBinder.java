/*
 * Binds a NewPkActivitiesComponent to the default RxBus for four event types: leaving the current
 * channel, joining a channel, and two chat-emotion events. bindEvent stores the target, subscribes
 * mProjectConsumer to each type and keeps every handle in mSniperDisposableList.
 * projectEventConsume then routes an incoming object to the target method that matches its runtime
 * type, and both methods are gated by the shared invoke flag.
 */
package com.yy.mobile.ui.pk;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;

public class NewPkActivitiesComponent$$EventBinder extends EventProxy<NewPkActivitiesComponent> {
    public void projectEventConsume(Object object) {
        // While invoke is false every event is dropped, so nothing reaches the target.
        if (invoke.get()) {
            // These are independent ifs, not else-if, so an object that matched several types
            // would call each matching handler.
            if (object instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) object);
            }
            if (object instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                target.onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) object);
            }
            if (object instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                target.onShowChatInputBroadcast((IChatEmotionClient_onShowChatInputBroadcast_EventArgs) object);
            }
            if (object instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(NewPkActivitiesComponent target) {
        // Only the call that flips invoke from false to true registers, so a repeated bindEvent
        // adds no duplicate subscriptions and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
