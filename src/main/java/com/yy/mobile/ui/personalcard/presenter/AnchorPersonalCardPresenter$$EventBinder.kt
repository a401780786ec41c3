/*
 * Subscribes AnchorPersonalCardPresenter to two default-RxBus events, a delayed task-finish tip
 * and an anchor card dialog event, and dispatches them to its handlers while invoke is true.
 * Binding happens once per binder.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs
import com.yy.mobile.ui.anchorInfoCard.AnchorCardDialogEvent

open class `AnchorPersonalCardPresenter$$EventBinder` : EventProxy<AnchorPersonalCardPresenter>() {
    override fun projectEventConsume(event: Any) {
        if (invoke.get()!!) {
            if (event is ICavalierClient_onTaskFinishDelayTips_EventArgs) {
                target.onTaskFinishDelayTips(event)
            }
            if (event is AnchorCardDialogEvent) {
                target.onReceiveCloseEvent(event)
            }
        }
    }

    override fun bindEvent(target: AnchorPersonalCardPresenter) {
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before subscribing, so dispatch always finds it set.
            this.target = target

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(ICavalierClient_onTaskFinishDelayTips_EventArgs::class.java, true, true)
                    .subscribe(mProjectConsumer))

            // The dialog event is registered without the third flag that the tip event passes.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(AnchorCardDialogEvent::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
