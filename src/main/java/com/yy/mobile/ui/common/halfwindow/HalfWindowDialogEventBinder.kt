/*
 * Delivers RxBus leave-current-channel events to a bound HalfWindowDialog. bindEvent registers
 * once, guarded by the invoke flag, and projectEventConsume forwards events only while that flag
 * is true and only for that one event type.
 */
package com.yy.mobile.ui.common.halfwindow

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

class `HalfWindowDialog$$EventBinder` : EventProxy<HalfWindowDialog>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                (target as HalfWindowDialog).onLeaveCurrentChannel(event)
                return
            }
        }
    }

    override fun bindEvent(target: HalfWindowDialog) {
        // compareAndSet turns a second bind into a no-op, so the subscription is not registered
        // twice while bound.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                            .subscribe(mProjectConsumer)
            )
        }
    }
}
