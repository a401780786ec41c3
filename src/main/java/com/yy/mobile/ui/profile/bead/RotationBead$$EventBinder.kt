/*
 * Connects a RotationBead to the default RxBus. bindEvent stores the bead and subscribes to the
 * force-orientation, join-channel-success and leave-channel events through mProjectConsumer.
 * projectEventConsume then passes each of those events to the bead method for its type, but only
 * while the binder is active.
 */
package com.yy.mobile.ui.profile.bead

import com.duowan.mobile.entlive.events.ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `RotationBead$$EventBinder` : EventProxy<RotationBead>() {
  override fun projectEventConsume(event: Any?) {
    // Events that reach here while invoke is false are dropped, so nothing goes to the bead before
    // bindEvent has run.
    if (invoke.get()) {
      if (event is ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs) {
        target.onForceSwitchScreenOrientation(event)
      }
      if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        target.onJoinChannelSuccess(event)
      }
      if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        target.leaveCurrentChannel(event)
      }
    }
  }

  override fun bindEvent(target: RotationBead) {
  // compareAndSet lets binding happen only once. A second call while invoke is true neither
  // replaces the target nor subscribes again.
  if (invoke.compareAndSet(false, true)) {
    this.target = target
  mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
  mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
  mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
  }
  }
}
