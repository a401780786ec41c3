/*
 * Delivers pay and user-info bus events to a WeekStarGrabChestComponet. bindEvent subscribes once
 * to the grab-chest result and detail-user-info event classes, each through the shared project
 * consumer, and keeps the disposables in mSniperDisposableList. projectEventConsume checks the
 * invoke flag first, then calls the handler matching the event's type. Unlike the first
 * registration, the user-info one passes only two arguments to register.
 */
package com.yy.mobile.ui.weekstar;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPayClient_onWeekStarGrabChestResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

public class WeekStarGrabChestComponet$$EventBinder extends EventProxy<WeekStarGrabChestComponet> {
    @Override
    public void bindEvent(WeekStarGrabChestComponet target) {
        // The atomic check-and-set makes the binding happen once; a later call with another target
        // is ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IPayClient_onWeekStarGrabChestResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IPayClient_onWeekStarGrabChestResult_EventArgs) {
            ((WeekStarGrabChestComponet) target).onWeekStarGrabChestResult((IPayClient_onWeekStarGrabChestResult_EventArgs) event);
        }
        if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
            ((WeekStarGrabChestComponet) target).onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) event);
        }
    }
}
