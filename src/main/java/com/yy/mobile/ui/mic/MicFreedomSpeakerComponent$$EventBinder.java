/*
 * Connects MicFreedomSpeakerComponent to the default RxBus for the mic speaker list and
 * channel-info updates. bindEvent subscribes mProjectConsumer once and keeps both subscriptions,
 * and projectEventConsume routes each event to its same-named handler on target while invoke is
 * set.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaClient_onQueneMicSpeakerList_EventArgs;

public class MicFreedomSpeakerComponent$$EventBinder extends EventProxy<MicFreedomSpeakerComponent> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            // The speaker-list branch is checked first. Since the branches are independent ifs,
            // their order matters only for an event that matches both types.
            if (event instanceof IMediaClient_onQueneMicSpeakerList_EventArgs) {
                ((MicFreedomSpeakerComponent) target).onQueneMicSpeakerList((IMediaClient_onQueneMicSpeakerList_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                ((MicFreedomSpeakerComponent) target).updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
        }

    }

    @Override
    public void bindEvent(MicFreedomSpeakerComponent target) {
        // Only the first call stores target and subscribes. Subscriptions are kept in
        // mSniperDisposableList in the same order as the dispatch branches.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaClient_onQueneMicSpeakerList_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }

    }

}
