/*
 * Connects MicFreedomSpeakerAdapter to basic-user-info results from the default RxBus. Every such
 * result goes to onRequestBasicUserInfo while invoke is set, without any filtering by user.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;

public class MicFreedomSpeakerAdapter$$EventBinder extends EventProxy<MicFreedomSpeakerAdapter> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IUserClient_onRequestBasicUserInfo_EventArgs) {
                ((MicFreedomSpeakerAdapter) target).onRequestBasicUserInfo((IUserClient_onRequestBasicUserInfo_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
        }

    }

    @Override
    public void bindEvent(MicFreedomSpeakerAdapter target) {
        // Only the first call stores target and subscribes, so the adapter is never subscribed
        // twice by this binder.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }

    }

}
