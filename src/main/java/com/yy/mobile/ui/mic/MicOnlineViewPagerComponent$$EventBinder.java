/*
 * Connects a MicOnlineViewPagerComponent to RxBus for one event type. bindEvent keeps the target
 * and subscribes the proxy's project consumer to that type. projectEventConsume then checks the
 * event's type and calls the component's handler, but only while invoke is true.
 * pluginEventConsume does nothing with any event.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs;

public class MicOnlineViewPagerComponent$$EventBinder extends EventProxy<MicOnlineViewPagerComponent> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs) {
                ((MicOnlineViewPagerComponent) target).notifyMicOrderComponentOnClickEvent((IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
        }

    }

    @Override
    public void bindEvent(MicOnlineViewPagerComponent target) {
        // compareAndSet lets only the first bind subscribe, so a repeated bind neither replaces
        // the target nor doubles deliveries.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }

    }

}
