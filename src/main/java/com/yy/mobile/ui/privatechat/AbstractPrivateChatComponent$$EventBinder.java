/*
 * Delivers the current-channel one-chat event from the default RxBus to
 * AbstractPrivateChatComponent.onCurrentChannelOneChat. bindEvent must run first: it registers
 * once, guarded by compareAndSet, and sets target, while projectEventConsume ignores events
 * whenever invoke is false.
 */
package com.yy.mobile.ui.privatechat;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class AbstractPrivateChatComponent$$EventBinder extends EventProxy<AbstractPrivateChatComponent> {
    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChannelOneChat_EventArgs) {
                target.onCurrentChannelOneChat((com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChannelOneChat_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(AbstractPrivateChatComponent target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The event type comes from the entlive events package, not the main plugin events
            // package.
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChannelOneChat_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
