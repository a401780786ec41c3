/*
 * Binds a WebViewPopupController to three RxBus event types: the opening and closing of an
 * activity window, and keyboard state changes. Each type is forwarded to its own handler method.
 */
package com.yy.mobile.ui.webview;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yymobile.event.keyboard.KayBoardStateChangeEventArgs;

public class WebViewPopupController$$EventBinder extends EventProxy<WebViewPopupController> {
    @Override
    public void bindEvent(WebViewPopupController target) {
        // The flag makes binding one-time, so the three subscriptions are registered once and kept
        // together in mSniperDisposableList.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_openActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(KayBoardStateChangeEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped unless bindEvent has set invoke.
        if (!invoke.get()) {
            return;
        }
        // The checks are separate ifs, so an object that is an instance of several of these types
        // reaches each matching handler.
        if (event instanceof IWebViewClient_openActWindow_EventArgs) {
            ((WebViewPopupController) target).openActWindow((IWebViewClient_openActWindow_EventArgs) event);
        }
        if (event instanceof IWebViewClient_closeActWindow_EventArgs) {
            ((WebViewPopupController) target).closeActWindow((IWebViewClient_closeActWindow_EventArgs) event);
        }
        // Keyboard state changes go to onChatInputSwitch, the same handler name the vacancy
        // component uses for chat input switches.
        if (event instanceof KayBoardStateChangeEventArgs) {
            ((WebViewPopupController) target).onChatInputSwitch((KayBoardStateChangeEventArgs) event);
        }
    }
}
