/*
 * Delivers join-channel-success events from the default RxBus to an ABTestFollowGuideHandler once
 * bindEvent has stored it.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class ABTestFollowGuideHandler$$EventBinder extends EventProxy<ABTestFollowGuideHandler> {
    @Override
    public void bindEvent(ABTestFollowGuideHandler target) {
        // The compare-and-set stops a repeated bindEvent from adding a second subscription, which
        // would call onJoinChannelSuccess twice per event.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events seen while invoke is unset are dropped instead of reaching target.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((ABTestFollowGuideHandler) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
    }
}
