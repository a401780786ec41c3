/*
 * Passes the replay current-message event from RxBus to a MobileLiveReplayDanmuCoreImpl. bindEvent
 * records the target and subscribes once, guarded by compareAndSet on invoke. projectEventConsume
 * calls updateReplayCurrentMessage for that event type only while invoke is true and ignores
 * anything else.
 */
package com.yy.mobile.ui.mobilelive.danmumvp;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class MobileLiveReplayDanmuCoreImpl$$EventBinder extends EventProxy<MobileLiveReplayDanmuCoreImpl> {
    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs) {
                target.updateReplayCurrentMessage((com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(MobileLiveReplayDanmuCoreImpl target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
