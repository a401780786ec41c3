/*
 * Routes four bus events from the default RxBus, plus a video-stream-arrive event from a plugin
 * bus, to an AudienceLiveViewingRoom. bindEvent subscribes once to the swipe-tip, join-success,
 * no-video-stream and has-video-stream events through the project consumer. The plugin event goes
 * through the plugin consumer and is added only when the bus named FlowRxBus is an RxBus. Each
 * consume method dispatches by type while the invoke flag is set.
 */
package com.yy.mobile.ui.ylink;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;

public class AudienceLiveViewingRoom$$EventBinder extends EventProxy<AudienceLiveViewingRoom> {
    @Override
    public void projectEventConsume(Object event) {
        // The checks are independent ifs, so each event is matched against all four types in turn.
        if(invoke.get()) {
            if (event instanceof IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs) {
                ((AudienceLiveViewingRoom) target).onSwipeSwitchTipNotify((IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                ((AudienceLiveViewingRoom) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
            if (event instanceof NoVideoStreamEvent) {
                ((AudienceLiveViewingRoom) target).onNoVideoStreamNotify((NoVideoStreamEvent) event);
            }
            if (event instanceof HasVideoStreamEvent) {
                ((AudienceLiveViewingRoom) target).hasVideoStreamNotify((HasVideoStreamEvent) event);
            }

        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        // Only events from the plugin bus arrive here, through mPluginConsumer.
        if(invoke.get()) {
            if (event instanceof VideoStreamArriveCompatEvent) {
                ((AudienceLiveViewingRoom) target).onMediaVideoArrive((VideoStreamArriveCompatEvent) event);
            }

        }

    }

    @Override
    public void bindEvent(AudienceLiveViewingRoom target) {
        // The atomic flag makes binding one-shot; repeat calls neither replace the target nor add
        // subscriptions.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent.class, true).subscribe(mProjectConsumer));
            // Without a FlowRxBus that is an RxBus, onMediaVideoArrive is never called, while the
            // four project events still arrive.
            if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("FlowRxBus")).register(VideoStreamArriveCompatEvent.class, true, true).subscribe(mPluginConsumer));
            }
            
        }

    }

}
