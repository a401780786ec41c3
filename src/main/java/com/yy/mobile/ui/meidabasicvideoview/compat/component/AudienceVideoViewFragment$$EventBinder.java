/*
 * Routes three events to an AudienceVideoViewFragment: power-user open mic goes to
 * onSwitchToAnchorMode, SlideChannelEvent to onSlideChannel, and the video/audio stop switch to
 * onVideoAudioModeSwitch. The first bindEvent stores the target and subscribes. The fragment binds
 * it in onViewCreated and calls unBindEvent in onDestroyView.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import com.duowan.mobile.entlive.events.IChannelLinkClient_onPowerUserOpenMic_EventArgs;
import com.duowan.mobile.entlive.events.SlideChannelEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;

public class AudienceVideoViewFragment$$EventBinder extends EventProxy<AudienceVideoViewFragment>
{
@Override
	public void projectEventConsume(Object event) {
		// Events are delivered only while bound; a type that matches none of the three is ignored.
		if(invoke.get()) {
			if (event instanceof IChannelLinkClient_onPowerUserOpenMic_EventArgs) {
				((AudienceVideoViewFragment)target).onSwitchToAnchorMode((IChannelLinkClient_onPowerUserOpenMic_EventArgs)event);
			}
			if (event instanceof SlideChannelEvent) {
				((AudienceVideoViewFragment)target).onSlideChannel((SlideChannelEvent)event);
			}
			if (event instanceof IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
				((AudienceVideoViewFragment)target).onVideoAudioModeSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs)event);
			}
			}
	}
    @Override
    public void bindEvent(AudienceVideoViewFragment target) {
        if(invoke.compareAndSet(false, true)){
        this.target = target;
            // Open mic is registered with three arguments and the other two events with two; what
            // the flags mean is defined by RxBus.register.
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IChannelLinkClient_onPowerUserOpenMic_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(SlideChannelEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
                        }
    }
}
