/*
 * Forwards current channel info updates and clear-screen touches from the default RxBus to a
 * BasicFuncitonComponent; the touch event lands in onSwipeLandScape. Nothing is subscribed on a
 * plugin bus, and pluginEventConsume is not overridden.
 */
package com.yy.mobile.ui.basefunction;

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;

public class BasicFuncitonComponent$$EventBinder extends EventProxy<BasicFuncitonComponent> {
    @Override
    public void bindEvent(BasicFuncitonComponent target) {
        // Only the first bindEvent stores the target and subscribes, so each event type is
        // registered at most once per binder.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // The early return drops events that arrive while invoke is unset, before target has been
        // assigned.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            ((BasicFuncitonComponent) target).updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
        }
        if (event instanceof ITouchClearScreen_EventArgs) {
            ((BasicFuncitonComponent) target).onSwipeLandScape((ITouchClearScreen_EventArgs) event);
        }
    }
}
