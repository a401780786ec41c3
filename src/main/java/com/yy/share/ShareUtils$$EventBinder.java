/*
 * Routes onRequestDetailUserInfo events from the default RxBus to
 * ShareUtils.onRequestDetailUserInfo once bindEvent has run.
 */
package com.yy.share;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

public class ShareUtils$$EventBinder extends EventProxy<ShareUtils> {

    @Override
    public void bindEvent(ShareUtils target) {
        // The compareAndSet guard keeps repeated bindEvent calls from adding a second subscription
        // while bound, and projectEventConsume drops events that arrive before binding.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                ((ShareUtils) target).onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) event);
            }
        }
    }
}
