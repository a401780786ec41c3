/*
 * Connects a PrivilegeModule to RxBus join-channel-success events. bindEvent stores the target and
 * subscribes, and projectEventConsume then hands each matching event to onJoinChannelSuccess while
 * invoke stays true.
 */
package com.yy.live.module.privilege;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class PrivilegeModule$$EventBinder extends EventProxy<PrivilegeModule> {
    public PrivilegeModule$$EventBinder() {
    }

    public void projectEventConsume(Object event) {
        if(this.invoke.get()) {
            if(event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((PrivilegeModule)this.target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
            }

        }
    }

    public void bindEvent(PrivilegeModule target) {
        // compareAndSet turns repeated bindEvent calls into no-ops while invoke is true, so only
        // one subscription is added.
        if(this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(this.mProjectConsumer));
        }

    }
}
