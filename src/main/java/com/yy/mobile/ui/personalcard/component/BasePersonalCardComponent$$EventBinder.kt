/*
 * Routes three default-RxBus events to the bound BasePersonalCardComponent: info card popup
 * intercepts, revenue business views and extend layout additions. bindEvent subscribes them once,
 * and projectEventConsume dispatches only while invoke is true.
 */
package com.yy.mobile.ui.personalcard.component

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IProfileBasicClient_addRevenueBusinessView_EventArgs
import com.yymobile.event.infocard.UserInfoCardPopupInterceptArgs
import com.yymobile.event.profile.AddPersonalInfoPopupExtendLayoutArgs

open class `BasePersonalCardComponent$$EventBinder` : EventProxy<BasePersonalCardComponent<*, *>>() {
    override fun projectEventConsume(event: Any) {
        if (invoke.get()!!) {
            if (event is UserInfoCardPopupInterceptArgs) {
                target.onUserInfoCardPopupIntercept(event)
            }
            if (event is IProfileBasicClient_addRevenueBusinessView_EventArgs) {
                target.addCenterView(event)
            }
            if (event is AddPersonalInfoPopupExtendLayoutArgs) {
                target.onAddExtendLayout(event)
            }
        }
    }

    override fun bindEvent(target: BasePersonalCardComponent<*, *>) {
        if (invoke.compareAndSet(false, true)) {
            // The target is set before subscribing, so no subscription exists while it is unset.
            this.target = target

            // This first registration passes a third true flag that the other two omit.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(UserInfoCardPopupInterceptArgs::class.java, true, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IProfileBasicClient_addRevenueBusinessView_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault()
                    .register(AddPersonalInfoPopupExtendLayoutArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
