/*
 * Subscribes a ReplayReportModule to upload-success events on RxBus's default bus. While invoke is
 * set, each event is passed to its onUploadSuccess.
 */
package com.yy.mobile.ui.basicfunction.report;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;

public class ReplayReportModule$$EventBinder extends EventProxy<ReplayReportModule> {
    @Override
    public void bindEvent(ReplayReportModule target) {
        // Only the first call while invoke is false stores the target and subscribes; later calls
        // change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IReportUploadClient_onUploadSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IReportUploadClient_onUploadSuccess_EventArgs) {
            ((ReplayReportModule) target).onUploadSuccess((IReportUploadClient_onUploadSuccess_EventArgs) event);
        }
    }
}
