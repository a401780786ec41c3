/*
 * Forwards the profile-request event from the default RxBus to RNActionModule.onRequestProfile.
 * bindEvent subscribes it once, and projectEventConsume drops events while invoke is false.
 */
package com.yy.live.module.reactnativeAction;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

public class RNActionModule$$EventBinder extends EventProxy<RNActionModule> {
    @Override
    public void bindEvent(RNActionModule target) {
        // Only the first call that moves invoke from false to true records target and subscribes.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IProfileClient_onRequestProfile_EventArgs) {
            ((RNActionModule) target).onRequestProfile((IProfileClient_onRequestProfile_EventArgs) event);
        }
    }
}
