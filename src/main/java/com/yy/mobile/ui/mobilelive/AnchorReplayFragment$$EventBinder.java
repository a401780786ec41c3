/*
 * Delivers the record-list query event from RxBus to an AnchorReplayFragment. bindEvent subscribes
 * once, guarded by compareAndSet on invoke, and keeps the disposable. projectEventConsume passes
 * matching events to onQueryRecordListInfo only while invoke is true.
 */
package com.yy.mobile.ui.mobilelive;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onQueryRecordListInfo_EventArgs;

public class AnchorReplayFragment$$EventBinder extends EventProxy<AnchorReplayFragment> {


    @Override
    public void bindEvent(AnchorReplayFragment target) {
        if(invoke.compareAndSet(false,true)) {
            this.target = target;

            mSniperDisposableList.add(
            RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveClient_onQueryRecordListInfo_EventArgs.class,true,true).
                    subscribe(mProjectConsumer));
        }
    }

     @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            // Events of other types that reach this consumer are ignored.
            if (event instanceof com.yy.mobile.plugin.main.events.IMobileLiveClient_onQueryRecordListInfo_EventArgs) {
                ((AnchorReplayFragment) target).onQueryRecordListInfo((com.yy.mobile.plugin.main.events.IMobileLiveClient_onQueryRecordListInfo_EventArgs) event);
            }
        }
    }
}
