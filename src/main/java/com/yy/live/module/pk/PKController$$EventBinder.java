/*
 * Connects a PKController to the default RxBus. bindEvent subscribes to the PK-start and
 * send-gift-popup event types, and projectEventConsume forwards each matching event to the target
 * method of the same name. Nothing is subscribed on a plugin bus.
 */
package com.yy.live.module.pk;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_showPkSendGiftPopWindow_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PKController$$EventBinder extends EventProxy<PKController> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IPKClient_onPKStart_EventArgs) {
                ((PKController) target).onPKStart((IPKClient_onPKStart_EventArgs) event);
            }

            if (event instanceof IPKClient_showPkSendGiftPopWindow_EventArgs) {
                ((PKController) target).showPkSendGiftPopWindow((IPKClient_showPkSendGiftPopWindow_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
        }

    }

    @Override
    public void bindEvent(PKController target) {
        // The compare-and-set lets only the first bindEvent call store the target and subscribe.
        // Later calls made while invoke is true do nothing, so duplicate subscriptions do not pile
        // up.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_showPkSendGiftPopWindow_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }

    }

}
