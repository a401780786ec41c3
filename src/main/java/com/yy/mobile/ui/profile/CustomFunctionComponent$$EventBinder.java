/*
 * Forwards media and channel events to a CustomFunctionComponent through two buses. bindEvent
 * registers five types on the default RxBus, which projectEventConsume dispatches, and the video
 * play delay event on the "Live" plugin bus, which pluginEventConsume dispatches through
 * mPluginConsumer. Both consumers check invoke first, and target is set only in bindEvent, so
 * bindEvent must come before any dispatch.
 */
package com.yy.mobile.ui.profile;

import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.MetaDataChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoPlayDelayInfoEventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoViewLossNotifyInfoEventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class CustomFunctionComponent$$EventBinder extends EventProxy<CustomFunctionComponent> {
    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            // MetaDataChangeEventArgs goes to onAnchorStopPreview; the handler name does not echo
            // the event name, so search by event type when tracing it.
            if (event instanceof MetaDataChangeEventArgs) {
                ((CustomFunctionComponent) target).onAnchorStopPreview((MetaDataChangeEventArgs) event);
            }

            if (event instanceof IMobileLiveClient_onAnchorStopLiveBroad_EventArgs) {
                ((CustomFunctionComponent) target).recAnchorStopLiveBroadEvent((IMobileLiveClient_onAnchorStopLiveBroad_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((CustomFunctionComponent) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }

            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((CustomFunctionComponent) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }

            if (event instanceof VideoViewLossNotifyInfoEventArgs) {
                ((CustomFunctionComponent) target).onVideoViewerLossNotifyInfo((VideoViewLossNotifyInfoEventArgs) event);
            }

        }

    }

    /**
     * Recognises only VideoPlayDelayInfoEventArgs; any other object passed in is ignored.
     */
    @Override
    public void pluginEventConsume(Object event) {
        if(invoke.get()) {
            if (event instanceof VideoPlayDelayInfoEventArgs) {
                ((CustomFunctionComponent) target).onVideoPlayDelayInfo((VideoPlayDelayInfoEventArgs) event);
            }

        }

    }

    @Override
    public void bindEvent(CustomFunctionComponent target) {
        // The first call while unbound does the registration; later calls change nothing.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            // The five default-bus types are registered in the same order projectEventConsume
            // tests them.
            mSniperDisposableList.add(RxBus.getDefault().register(MetaDataChangeEventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VideoViewLossNotifyInfoEventArgs.class, true, true).subscribe(mProjectConsumer));
            // If the "Live" bus is absent or not an RxBus, the delay event is not subscribed and
            // onVideoPlayDelayInfo is never called, while the five default-bus subscriptions still
            // stand.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(VideoPlayDelayInfoEventArgs.class, true, true).subscribe(mPluginConsumer));
            }
            
        }

    }

}
