/*
 * Connects a ChannelMediaVideoInfoView to three bus events: join-channel progress, anchor stopped
 * broadcasting, and media link info. bindEvent subscribes to each once on the default RxBus
 * through the shared project consumer. projectEventConsume dispatches each event by type while the
 * invoke flag is set.
 */
package com.yy.mobile.ui.widget.channelmedaivideoinfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.sdkwrapper.yylive.media.event.MediaLinkInfoEventArgs;

public class ChannelMediaVideoInfoView$$EventBinder extends EventProxy<ChannelMediaVideoInfoView> {

    @Override
    public void bindEvent(ChannelMediaVideoInfoView target) {
        // The compareAndSet gate stops a second bindEvent from registering the three subscriptions
        // again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MediaLinkInfoEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                ((ChannelMediaVideoInfoView) target).onJoinChannelProgress((IChannelLinkClient_onJoinChannelProgress_EventArgs) event);
            }
            if (event instanceof IMobileLiveClient_onAnchorStopLiveBroad_EventArgs) {
                ((ChannelMediaVideoInfoView) target).onAnchorStopBroadcast((IMobileLiveClient_onAnchorStopLiveBroad_EventArgs) event);
            }
            // The media link info event goes to registerChannelMediaAudioStateEvent, so the
            // handler's name does not follow the event's name like the others do.
            if (event instanceof MediaLinkInfoEventArgs) {
                ((ChannelMediaVideoInfoView) target).registerChannelMediaAudioStateEvent((MediaLinkInfoEventArgs) event);
            }
        }
    }
}
