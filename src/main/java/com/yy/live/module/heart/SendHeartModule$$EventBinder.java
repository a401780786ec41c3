/*
 * Connects a SendHeartModule to two default-RxBus events: opening a personal page and joining a
 * channel. bindEvent subscribes both once, feeding mProjectConsumer, and projectEventConsume
 * passes each event to openPersonalFragment or onJoinChannelSuccess.
 */
package com.yy.live.module.heart;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_openPersonalFragment_EventArgs;

public class SendHeartModule$$EventBinder extends EventProxy<SendHeartModule> {
    @Override
    public void bindEvent(SendHeartModule target) {
        // Only the first call subscribes. Later calls keep the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileBasicClient_openPersonalFragment_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events arriving before bindEvent has run are dropped.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IProfileBasicClient_openPersonalFragment_EventArgs) {
            ((SendHeartModule) target).openPersonalFragment((IProfileBasicClient_openPersonalFragment_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            ((SendHeartModule) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
        }
    }
}
