/*
 * Connects the presenter to RxBus. bindEvent registers one subscription for each of the four event
 * types, and all of them feed the shared mProjectConsumer. projectEventConsume then routes each
 * received object, by its type, to the matching presenter method. The presenter calls bindEvent
 * from onEventBind and unBindEvent from onEventUnBind.
 */
package com.yy.mobile.ui.vacancy.presenter

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.vacancy.event.UpdateLocalExtensibleEvent

class ExtensibleVacancyPresenterEventBinder : EventProxy<ExtensibleVacancyPresenter>() {
    override fun projectEventConsume(o: Any?) {
        // Objects are ignored unless the binder is currently bound.
        if (invoke.get()) {
            if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                (target as ExtensibleVacancyPresenter).onJoinChannelSuccess(o)
            }
            // The checks are separate ifs, so an object matching several types would reach each of
            // the matching handlers.
            if (o is UpdateLocalExtensibleEvent) {
                (target as ExtensibleVacancyPresenter).updateLocalExtensible(o)
            }
            if (o is IPKClient_onPKStart_EventArgs) {
                (target as ExtensibleVacancyPresenter).onPkEventChange(o)
            }
            if (o is IPKClient_onPKStop_EventArgs) {
                (target as ExtensibleVacancyPresenter).onPkEventChange(o)
            }
        }
    }

    override fun bindEvent(target: ExtensibleVacancyPresenter) {
        // compareAndSet lets only the first call register. A repeated bind on a bound binder does
        // nothing, so no event is delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                            .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                    RxBus.getDefault().register(UpdateLocalExtensibleEvent::class.java, true, true)
                            .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IPKClient_onPKStart_EventArgs::class.java, true)
                            .subscribe(mProjectConsumer))
            mSniperDisposableList.add(
                    RxBus.getDefault().register(IPKClient_onPKStop_EventArgs::class.java, true)
                            .subscribe(mProjectConsumer))
        }
    }
}
