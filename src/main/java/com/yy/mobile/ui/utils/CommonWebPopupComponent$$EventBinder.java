/*
 * Routes bus events to a CommonWebPopupComponent. bindEvent subscribes one shared consumer to two
 * event types, once. projectEventConsume then forwards each delivered event, by its runtime type,
 * to the matching handler on the target.
 */
package com.yy.mobile.ui.utils;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.ui.scenepacket.UnionScenePacketDialogEventData;

public class CommonWebPopupComponent$$EventBinder extends EventProxy<CommonWebPopupComponent> {

    public void projectEventConsume(Object event) {
        // Events are forwarded only while the binder is marked bound, so an event that arrives
        // before bindEvent, or after the flag is cleared, is dropped.
        if (invoke.get()) {
            if (event instanceof UnionScenePacketDialogEventData) {
                target.onCancelIntervalTime((UnionScenePacketDialogEventData) event);
            }
            if (event instanceof IWebViewClient_onCloseTaskWebDialog_EventArgs) {
                target.onCloseTaskWebDialog((IWebViewClient_onCloseTaskWebDialog_EventArgs)event);
            }
        }
    }


    @Override
    public void bindEvent(CommonWebPopupComponent target) {
        // The compare-and-set makes a second bindEvent call a no-op, so the subscriptions are
        // registered only once and the first target stays in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(UnionScenePacketDialogEventData.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_onCloseTaskWebDialog_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }


}
