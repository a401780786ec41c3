/*
 * Connects MicFreedomComponent to the default RxBus for channel-info updates and disable-voice
 * events. bindEvent subscribes mProjectConsumer once and keeps both subscriptions, and
 * projectEventConsume routes each event to its same-named handler on target while invoke is set.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs;

public class MicFreedomComponent$$EventBinder extends EventProxy<MicFreedomComponent> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            // This channel-info event type is also dispatched by several other binders. Each
            // delivers it only to its own target.
            if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                ((MicFreedomComponent) target).updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
            }

            if (event instanceof IChannelVoiceClient_disableVoice_EventArgs) {
                ((MicFreedomComponent) target).disableVoice((IChannelVoiceClient_disableVoice_EventArgs) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
        }

    }

    @Override
    public void bindEvent(MicFreedomComponent target) {
        // compareAndSet means only the first call stores target and subscribes. A second call with
        // another component is ignored.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelVoiceClient_disableVoice_EventArgs.class, true, true).subscribe(mProjectConsumer));

        }

    }

}
