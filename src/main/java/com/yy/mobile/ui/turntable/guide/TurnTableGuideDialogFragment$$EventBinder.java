/*
 * Lets a TurnTableGuideDialogFragment hear, on the default RxBus, when a web activity window is to
 * close. bindEvent subscribes once and keeps the target, and projectEventConsume passes each such
 * event to the fragment's closeActWindow only while the bound flag is set.
 */
package com.yy.mobile.ui.turntable.guide;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;

public class TurnTableGuideDialogFragment$$EventBinder extends EventProxy<TurnTableGuideDialogFragment> {


    @Override
    public void bindEvent(TurnTableGuideDialogFragment target) {
        // compareAndSet lets only the first call bind, so a second call adds no duplicate
        // subscription and keeps the first target.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;

            mSniperDisposableList.add(
            RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs.class,true,true).
                    subscribe(mProjectConsumer));
        }
    }

     @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs) {
                ((TurnTableGuideDialogFragment) target).closeActWindow((com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs) event);
            }
        }
    }
}
