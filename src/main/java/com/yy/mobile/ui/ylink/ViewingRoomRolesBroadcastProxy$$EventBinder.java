/*
 * Forwards onChannelRolesChange events from the default RxBus to ViewingRoomRolesBroadcastProxy,
 * dropping them while the invoke flag is false.
 */
package com.yy.mobile.ui.ylink;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;

public class ViewingRoomRolesBroadcastProxy$$EventBinder extends EventProxy<ViewingRoomRolesBroadcastProxy> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
                ((ViewingRoomRolesBroadcastProxy) target).onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs) event);
            }
        }

    }

    @Override
    public void bindEvent(ViewingRoomRolesBroadcastProxy target) {
        // Only the first bindEvent while unbound stores the target and subscribes; further calls
        // leave the single subscription as it is.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }

    }

}
