/*
 * Connects RxBus events to a NewAudienceVideoViewFragment. bindEvent stores the target and
 * subscribes the inherited consumer to three event types, keeping each subscription in the
 * inherited disposable list. projectEventConsume then forwards each incoming event to the fragment
 * method for its type. The inherited invoke flag gates both binding and delivery, so events reach
 * the target only after bindEvent has run.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component

import com.duowan.mobile.entlive.events.IChannelLinkClient_onPowerUserOpenMic_EventArgs
import com.duowan.mobile.entlive.events.SlideChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs

/**
 * @see {@com.yy.mobile.ui.meidabasicvideoview.compat.component.NewAudienceVideoViewFragment#onSlideChannel}
 */
open class `NewAudienceVideoViewFragment$$EventBinder` : EventProxy<NewAudienceVideoViewFragment>() {

    /**
     * Events of any other type are ignored, as is every event that arrives while invoke is false.
     */
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IChannelLinkClient_onPowerUserOpenMic_EventArgs) {
                target.onSwitchToAnchorMode(event)
            }
            if (event is SlideChannelEvent) {
                target.onSlideChannel(event)
            }
            if (event is IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
                target.onVideoAudioModeSwitch(event)
            }
        }
    }

    override fun bindEvent(target: NewAudienceVideoViewFragment) {
        // compareAndSet turns a call made while invoke is already true into a no-op, so repeated
        // attaches of the fragment do not subscribe twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // This registration passes one more boolean flag than the other two. All three feed
            // the same mProjectConsumer.
            val disposable1 = RxBus.getDefault().register(IChannelLinkClient_onPowerUserOpenMic_EventArgs::class.java, true, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(disposable1)
            val disposable2 = RxBus.getDefault().register(SlideChannelEvent::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(disposable2)
            val disposable3 = RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs::class.java, true)
                .subscribe(mProjectConsumer)
            mSniperDisposableList.add(disposable3)
        }
    }
}
