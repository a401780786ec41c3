/*
 * Routes bus events to a UnionScenePacketCoreImpl. bindEvent subscribes the shared consumer to
 * three event types on the default RxBus. projectEventConsume then passes each event, by its type,
 * to the matching handler on the bound target, but only while the inherited invoke flag is set.
 */
package com.yy.mobile.ui.scenepacket

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

class `UnionScenePacketCoreImpl$$EventBinder` : EventProxy<UnionScenePacketCoreImpl>() {

    public override fun projectEventConsume(event: Any) {
        if (invoke.get()) {
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                target!!.onUpdateCurrentChannelInfo(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target!!.onLeaveChannel(event)
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                target!!.onLoginSuccess(event)
            }
        }
    }

    override fun bindEvent(target: UnionScenePacketCoreImpl) {
        // compareAndSet makes binding happen once, so a repeat call while bound neither registers
        // more subscriptions nor replaces the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }

}
