/*
 * Delivers join-channel-success events from RxBus to a ChatModule. bindEvent subscribes once and
 * keeps the subscription in mSniperDisposableList, and projectEventConsume forwards matching
 * events only while the binder is bound.
 */
package com.yy.live.module.chatmodule;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class ChatModule$$EventBinder extends EventProxy<ChatModule> {


    @Override
    public void bindEvent(ChatModule target) {
        // compareAndSet makes any further bindEvent call a no-op while the binder is already
        // bound.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;

            mSniperDisposableList.add(
            RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true,true).
                    subscribe(mProjectConsumer));
        }
    }

     @Override
    public void projectEventConsume(Object event) {
        // Events that arrive after invoke is cleared are dropped.
        if (invoke.get()) {
            if (event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((ChatModule) target).onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
        }
    }
}
