/*
 * Wires a LiveLoginGuideHandler to login success, join-channel success and leave-channel events,
 * all from the default RxBus. bindEvent must run first to store the target; each event then goes
 * to onLoginSucceed, onJoinChannelSuccess or leaveCurrentChannel by its type.
 */
package com.yy.mobile.ui.basefunction.followguide;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class LiveLoginGuideHandler$$EventBinder extends EventProxy<LiveLoginGuideHandler> {
    @Override
    public void bindEvent(LiveLoginGuideHandler target) {
        // Only the first call passes the compare-and-set; otherwise a repeated bind would
        // subscribe each event type again and deliver it twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is unset return here without touching target.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            ((LiveLoginGuideHandler) target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
        }
        // Each check is independent, so one event runs only the branches whose type it matches,
        // whatever the order of the checks.
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((LiveLoginGuideHandler) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((LiveLoginGuideHandler) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
    }
}
