/*
 * Binds a LeaveChannelTipComponent to IUserClient_onRequestDetailUserInfo_EventArgs on the default
 * RxBus. The first bindEvent stores the target and adds the single subscription to the proxy's
 * disposable list. projectEventConsume passes matching events to onRequestDetailUserInfo while
 * invoke is set.
 */
package com.yy.mobile.ui.leavechannel

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs

/**
 * @see {@com.yy.mobile.ui.leavechannel.LeaveChannelTipComponent#onRequestDetailUserInfo}
 */
open class `LeaveChannelTipComponent$$EventBinder` : EventProxy<LeaveChannelTipComponent>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IUserClient_onRequestDetailUserInfo_EventArgs) {
                target.onRequestDetailUserInfo(event)
            }
        }
    }

    override fun bindEvent(target: LeaveChannelTipComponent) {
        // Only the first call binds; later calls keep the first target and add no subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            val disposable1 = RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(disposable1)
        }
    }
}
