/*
 * Subscribes an AbsFollowGuideHandler to three default-RxBus events: batch book-anchor query
 * results, leaving the current channel, and chat input switches. bindEvent stores the target once;
 * projectEventConsume then forwards each event by type to onQueryBookAnchorBatchResult,
 * leaveCurrentChannel or onChatInputSwitch.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;

public class AbsFollowGuideHandler$$EventBinder extends EventProxy<AbsFollowGuideHandler> {
    @Override
    public void bindEvent(AbsFollowGuideHandler target) {
        // Binding is one-shot: the compare-and-set fails on later calls, so the target and
        // subscriptions from the first call stay.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All three share mProjectConsumer, so any type added here also needs a branch in
            // projectEventConsume to be delivered.
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // An event delivered while invoke is unset is dropped, so handlers never run against an
        // unassigned target.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
            ((AbsFollowGuideHandler) target).onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((AbsFollowGuideHandler) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
            ((AbsFollowGuideHandler) target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
        }
    }
}
