/*
 * Forwards bus events to one StreamLineCodeRateModule. bindEvent subscribes four event types on
 * RxBus's default bus through mProjectConsumer, and projectEventConsume matches each delivered
 * event by type and calls the module's handler. The events covered are channel leave, no video
 * stream, and the two media-video stop switches.
 */
package com.yy.mobile.ui.basicfunction;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;

public class StreamLineCodeRateModule$$EventBinder extends EventProxy<StreamLineCodeRateModule> {
    @Override
    public void bindEvent(StreamLineCodeRateModule target) {
        // compareAndSet lets only the call that finds invoke false store the target and subscribe.
        // A repeat call does nothing, so subscriptions are not doubled.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped instead of being passed to a
        // target.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            ((StreamLineCodeRateModule) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
        }
        if (event instanceof NoVideoStreamEvent) {
            ((StreamLineCodeRateModule) target).onNoVideoStreamEvent((NoVideoStreamEvent) event);
        }
        // This event goes to onVideoAudioModeSwitch, whose name differs from the event's.
        if (event instanceof IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
            ((StreamLineCodeRateModule) target).onVideoAudioModeSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) event);
        }
        if (event instanceof IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs) {
            ((StreamLineCodeRateModule) target).onMediaVideoBasicStopFlagSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs) event);
        }
    }
}
