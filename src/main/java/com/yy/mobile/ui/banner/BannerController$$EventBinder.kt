/*
 * Routes join-channel-success bus events to a BannerController. bindEvent registers at most once
 * on the default RxBus for IChannelLinkClient_onJoinChannelSuccess_EventArgs and keeps the
 * subscription in mSniperDisposableList. projectEventConsume passes each matching event to the
 * target's onJoinChannelSuccess while the bound flag is set.
 */
package com.yy.mobile.ui.banner

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class `BannerController$$EventBinder` : EventProxy<BannerController>() {
    override fun bindEvent(target: BannerController) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any) {
        if (invoke.get() && event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess(event)
        }
    }
}
