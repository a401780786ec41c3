/*
 * Feeds a FollowGuideComponent three default-RxBus events: detailed user info replies, subscribe
 * results, and leaving the current channel. bindEvent stores the target and subscribes once, and
 * projectEventConsume passes each event to the handler of the same name while invoke is set.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

public class FollowGuideComponent$$EventBinder extends EventProxy<FollowGuideComponent> {
    @Override
    public void bindEvent(FollowGuideComponent target) {
        // compareAndSet(false, true) succeeds only for the first caller, so subscriptions are not
        // duplicated even if binding is attempted again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Dropping events while invoke is unset keeps the handlers from running before target is
        // assigned.
        if (!invoke.get()) {
            return;
        }
        // These are separate ifs, not else-ifs: an object matching more than one type would be
        // handed to each matching handler.
        if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
            ((FollowGuideComponent) target).onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) event);
        }
        if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
            ((FollowGuideComponent) target).onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((FollowGuideComponent) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
    }
}
