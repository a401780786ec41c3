/*
 * Routes bus events to a NewGiftPackageBead: bindEvent subscribes one shared consumer to five
 * event types on the default RxBus, and projectEventConsume checks each event's type and calls the
 * matching handler on the bead. The invoke flag, set by bindEvent, gates both the registration and
 * the dispatch.
 */
package com.yy.mobile.ui.profile.bead

import com.duowan.mobile.entlive.events.IPKClient_onPKGoing_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `NewGiftPackageBead$$EventBinder` : EventProxy<NewGiftPackageBead>() {
  override fun projectEventConsume(event: Any?) {
    // Events that arrive while invoke is false reach no handler on the bead.
    if (invoke.get()) {
      if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        target.onJoinChannelSuccess(event)
      }
      if (event is IAuthClient_onLoginSucceed_EventArgs) {
        target.onLoginSucceed(event)
      }
      if (event is IPKClient_onPKStart_EventArgs) {
        target.onPKStart(event)
      }
      if (event is IPKClient_onPKGoing_EventArgs) {
        target.onPkGoing(event)
      }
      if (event is IPKClient_onPKStop_EventArgs) {
        target.onPKStop(event)
      }
    }
  }

  override fun bindEvent(target: NewGiftPackageBead) {
  // compareAndSet lets only a bind made while the flag is false register, so repeated binds add no
  // duplicate subscriptions and keep the first target.
  if (invoke.compareAndSet(false, true)) {
    this.target = target
  // Each subscription is kept in mSniperDisposableList so all can be disposed together; only this
  // registration passes a third true argument.
  mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
  mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
  mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs::class.java, true).subscribe(mProjectConsumer))
  mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKGoing_EventArgs::class.java, true).subscribe(mProjectConsumer))
  mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs::class.java, true).subscribe(mProjectConsumer))
  }
  }
}
