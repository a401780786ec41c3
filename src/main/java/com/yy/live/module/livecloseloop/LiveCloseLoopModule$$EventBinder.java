/*
 * Passes each RechargeCallBackEvent from the default RxBus to onRechargeResult on a
 * LiveCloseLoopModule, subscribing only on the first bindEvent.
 */
package com.yy.live.module.livecloseloop;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.pay.RechargeCallBackEvent;

public class LiveCloseLoopModule$$EventBinder extends EventProxy<LiveCloseLoopModule> {
    @Override
    public void bindEvent(LiveCloseLoopModule target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Registered with a single flag, unlike the three-argument registrations in the other
            // binders.
            mSniperDisposableList.add(RxBus.getDefault().register(RechargeCallBackEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            // Recharge results are ignored until bindEvent has stored the target.
            return;
        }
        if (event instanceof RechargeCallBackEvent) {
            ((LiveCloseLoopModule) target).onRechargeResult((RechargeCallBackEvent) event);
        }
    }
}
