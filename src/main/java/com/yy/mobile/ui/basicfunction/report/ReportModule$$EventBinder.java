/*
 * Connects a ReportModule to three events on RxBus's default bus: a report request, and the fail
 * and success results of an upload. bindEvent subscribes them once, and projectEventConsume sends
 * each delivered event to onReport, onUploadFail or onUploadSuccess by type.
 */
package com.yy.mobile.ui.basicfunction.report;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;

public class ReportModule$$EventBinder extends EventProxy<ReportModule> {
    @Override
    public void bindEvent(ReportModule target) {
        // compareAndSet makes this run once while invoke stays true, so a second bindEvent cannot
        // register duplicates.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IReportClient_onReport_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IReportUploadClient_onUploadFail_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IReportUploadClient_onUploadSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Nothing reaches the module while invoke is false.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IReportClient_onReport_EventArgs) {
            ((ReportModule) target).onReport((IReportClient_onReport_EventArgs) event);
        }
        if (event instanceof IReportUploadClient_onUploadFail_EventArgs) {
            ((ReportModule) target).onUploadFail((IReportUploadClient_onUploadFail_EventArgs) event);
        }
        // ReplayReportModule$$EventBinder also subscribes to this success event type, so when both
        // binders are bound, each module receives it.
        if (event instanceof IReportUploadClient_onUploadSuccess_EventArgs) {
            ((ReportModule) target).onUploadSuccess((IReportUploadClient_onUploadSuccess_EventArgs) event);
        }
    }
}
