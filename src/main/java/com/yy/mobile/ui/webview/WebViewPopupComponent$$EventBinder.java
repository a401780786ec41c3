/*
 * Binds a WebViewPopupComponent to the RxBus so that each
 * IChannelLinkClient_leaveCurrentChannel_EventArgs event reaches its leaveCurrentChannel.
 */
package com.yy.mobile.ui.webview;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

public class WebViewPopupComponent$$EventBinder extends EventProxy<WebViewPopupComponent> {
    @Override
    public void bindEvent(WebViewPopupComponent target) {
        // Only the first bindEvent registers, so repeated calls keep the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Nothing is forwarded while invoke is unset.
        if (!invoke.get()) {
            return;
        }
        // The type check guards the cast to the event class.
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((WebViewPopupComponent) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
    }
}
