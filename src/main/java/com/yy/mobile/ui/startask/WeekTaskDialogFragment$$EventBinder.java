/*
 * Subscribes a WeekTaskDialogFragment once to the close-task-web-dialog event on the default
 * RxBus, and passes each such event to onCloseTaskWebDialog while the invoke flag is set.
 */
package com.yy.mobile.ui.startask;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;

public class WeekTaskDialogFragment$$EventBinder extends EventProxy<WeekTaskDialogFragment> {
    @Override
    public void bindEvent(WeekTaskDialogFragment target) {
        // Only the first bindEvent call stores the target and subscribes; later calls do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_onCloseTaskWebDialog_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IWebViewClient_onCloseTaskWebDialog_EventArgs) {
            ((WeekTaskDialogFragment) target).onCloseTaskWebDialog((IWebViewClient_onCloseTaskWebDialog_EventArgs) event);
        }
    }
}
