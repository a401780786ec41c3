/*
 * Connects MergeMessageManager to EnterMessageShowEvent on the default RxBus. bindEvent subscribes
 * once and stores the target. projectEventConsume forwards each such event to onMergeMessageShow
 * and drops everything while unbound.
 */
package com.yy.mobile.ui.publicchat;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class MergeMessageManager$$EventBinder extends EventProxy<MergeMessageManager> {
    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.ui.publicchat.model.event.EnterMessageShowEvent) {
                target.onMergeMessageShow((com.yy.mobile.ui.publicchat.model.event.EnterMessageShowEvent) object);
            }
        }
    }

    @Override
    public void bindEvent(MergeMessageManager target) {
        // A second bindEvent does nothing, so duplicate subscriptions cannot pile up.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.ui.publicchat.model.event.EnterMessageShowEvent.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
