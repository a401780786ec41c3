/*
 * Binds an EntertaimentSportGuessController to WebViewPopupComponentDismissEvent on the default
 * RxBus. The first bindEvent call stores the target and subscribes. projectEventConsume forwards
 * matching events to onOldWebDismiss only while the invoke flag is set.
 */
package com.yy.mobile.ui.guess.controller;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.webview.event.WebViewPopupComponentDismissEvent;

public class EntertaimentSportGuessController$$EventBinder extends EventProxy<EntertaimentSportGuessController> {
    @Override
    public void bindEvent(EntertaimentSportGuessController target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(WebViewPopupComponentDismissEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof WebViewPopupComponentDismissEvent) {
            ((EntertaimentSportGuessController) target).onOldWebDismiss((WebViewPopupComponentDismissEvent) event);
        }
    }
}
