/*
 * Binds a WeekStarGrabChestWebComponent to the week-star web-close event. bindEvent registers once
 * on the default RxBus, and projectEventConsume passes matching events to weekstarwebclose while
 * the invoke flag is set.
 */
package com.yy.mobile.ui.weekstar;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_WeekStarWebClose_EventArgs;

public class WeekStarGrabChestWebComponent$$EventBinder extends EventProxy<WeekStarGrabChestWebComponent> {
    @Override
    public void bindEvent(WeekStarGrabChestWebComponent target) {
        // A second call does nothing, because the flag is already true.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_WeekStarWebClose_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IWebViewClient_WeekStarWebClose_EventArgs) {
            ((WeekStarGrabChestWebComponent) target).weekstarwebclose((IWebViewClient_WeekStarWebClose_EventArgs) event);
        }
    }
}
