/*
 * Subscribes ComTopLeftCornerNoticeController to three event types on RxBus.getDefault(): the
 * top-left notice, channel leave and plugin state change. projectEventConsume dispatches these by
 * type. With no plugin-bus subscriptions, the project dispatcher is the only consumer this binder
 * overrides.
 */
package com.yy.live.module.LeftTopWebView;

import com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs;
import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

public class ComTopLeftCornerNoticeController$$EventBinder extends EventProxy<ComTopLeftCornerNoticeController> {
    @Override
    public void bindEvent(ComTopLeftCornerNoticeController target) {
        // Binding happens once per binder; later calls made while invoke is true change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(PComTopLeftCornerNotice_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PPluginStateChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Returning early while invoke is false keeps events from reaching an unbound target.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof PComTopLeftCornerNotice_EventArgs) {
            ((ComTopLeftCornerNoticeController) target).onCommonLeftBc((PComTopLeftCornerNotice_EventArgs) event);
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((ComTopLeftCornerNoticeController) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
        if (event instanceof PPluginStateChange_EventArgs) {
            ((ComTopLeftCornerNoticeController) target).onPluginStateChange((PPluginStateChange_EventArgs) event);
        }
    }
}
