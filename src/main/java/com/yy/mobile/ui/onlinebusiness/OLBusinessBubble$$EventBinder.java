/*
 * Binds OLBusinessBubble to the app-wide RxBus so that gift state icon change events reach its
 * onGiftStateIconChangeNotify handler. The subscription is made once, and events are dispatched
 * only while invoke is true.
 */
package com.yy.mobile.ui.onlinebusiness;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftStateIconChangeNotify_EventArgs;

public class OLBusinessBubble$$EventBinder extends EventProxy<OLBusinessBubble> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IGiftUIListener_onGiftStateIconChangeNotify_EventArgs) {
                ((OLBusinessBubble) target).onGiftStateIconChangeNotify((IGiftUIListener_onGiftStateIconChangeNotify_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
        }

    }

    @Override
    public void bindEvent(OLBusinessBubble target) {
        // The compare-and-set lets only a call that finds invoke false subscribe, so repeated
        // bindEvent calls add no duplicate subscriptions.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftStateIconChangeNotify_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }

    }

}
