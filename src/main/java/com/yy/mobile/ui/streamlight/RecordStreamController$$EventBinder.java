/*
 * Subscribes a RecordStreamController once to the replay-video-size event on the default RxBus,
 * and passes each such event to onReplayVideoSize while the invoke flag is set.
 */
package com.yy.mobile.ui.streamlight;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;

public class RecordStreamController$$EventBinder extends EventProxy<RecordStreamController> {
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IMobileLiveReplayClient_onReplayVideoSize_EventArgs) {
                target.onReplayVideoSize((IMobileLiveReplayClient_onReplayVideoSize_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(RecordStreamController target) {
        // compareAndSet makes repeat bindEvent calls no-ops that keep the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayVideoSize_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
