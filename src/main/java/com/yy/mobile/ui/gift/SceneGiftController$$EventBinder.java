/*
 * Forwards web activity window open and close events from the default RxBus to a
 * SceneGiftController. bindEvent subscribes once, and projectEventConsume dispatches by type while
 * invoke is set.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;

public class SceneGiftController$$EventBinder extends EventProxy<SceneGiftController> {
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IWebViewClient_closeActWindow_EventArgs) {
                target.closeActWindow((IWebViewClient_closeActWindow_EventArgs) object);
            }
            if (object instanceof IWebViewClient_openActWindow_EventArgs) {
                target.openActWindow((IWebViewClient_openActWindow_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(SceneGiftController target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Both use the two-argument register form rather than the three-argument one most
            // binders here use; keep the flags as they are when adding events.
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_openActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
