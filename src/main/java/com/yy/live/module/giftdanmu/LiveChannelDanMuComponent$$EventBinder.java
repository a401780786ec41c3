/*
 * Connects a LiveChannelDanMuComponent to the PK start and stop events on the default RxBus.
 * bindEvent subscribes both once, and projectEventConsume passes each event to onPKStart or
 * onPKStop.
 */
package com.yy.live.module.giftdanmu;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class LiveChannelDanMuComponent$$EventBinder extends EventProxy<LiveChannelDanMuComponent> {
    @Override
    public void projectEventConsume(Object object) {
        // Events are ignored until bindEvent has set invoke and stored the target.
        if (invoke.get()) {
            if (object instanceof com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs) {
                target.onPKStart((com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs) object);
            }
            if (object instanceof com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs) {
                target.onPKStop((com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(LiveChannelDanMuComponent target) {
        // Only the first call subscribes. Repeated calls keep the first target and add no
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Both events feed mProjectConsumer, which is why they are handled in
            // projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
