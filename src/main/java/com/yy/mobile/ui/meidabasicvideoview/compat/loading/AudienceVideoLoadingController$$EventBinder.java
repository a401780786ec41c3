/*
 * Connects bus events to an AudienceVideoLoadingController. bindEvent subscribes once. It sends
 * NoVideoStreamEvent from the default RxBus to projectEventConsume, and three other event types
 * from the named plugin buses to pluginEventConsume. Each consume method checks the event's type
 * and calls the matching handler on target.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.loading;

import com.duowan.mobile.entlive.events.IMediaVideoBasicClient_showContentRecommendComponent_EventArgs;
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;

public class AudienceVideoLoadingController$$EventBinder extends EventProxy<AudienceVideoLoadingController>
{
@Override
	public void projectEventConsume(Object event) {
		// Events are dropped unless bindEvent has already set the invoke flag.
		if(invoke.get()) {
			if (event instanceof NoVideoStreamEvent) {
				((AudienceVideoLoadingController)target).onNoVideoStreamNotify((NoVideoStreamEvent)event);
			}
			}
	}
@Override
	public void pluginEventConsume(Object event) {
		if(invoke.get()) {
			if (event instanceof FirstFrameRenderNotifyEvent) {
				((AudienceVideoLoadingController)target).onFirstFrameSee((FirstFrameRenderNotifyEvent)event);
			}
			// These are separate ifs, not else-if, but each event class matches only one branch,
			// so at most one handler runs per event.
			if (event instanceof IMicAudienceClient_onPreLeaveChannel_EventArgs) {
				((AudienceVideoLoadingController)target).onPreLeaveChannel((IMicAudienceClient_onPreLeaveChannel_EventArgs)event);
			}
			if (event instanceof IMediaVideoBasicClient_showContentRecommendComponent_EventArgs) {
				((AudienceVideoLoadingController)target).showContentRecommendComponent((IMediaVideoBasicClient_showContentRecommendComponent_EventArgs)event);
			}
			}
	}
    @Override
    public void bindEvent(AudienceVideoLoadingController target) {
        // compareAndSet lets the body run only while the flag is false, so calling bindEvent twice
        // does not add duplicate subscriptions or replace target.
        if(invoke.compareAndSet(false, true)){
        this.target = target;
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(NoVideoStreamEvent.class, true).subscribe(mProjectConsumer));
            // If the named bus is absent or is not an RxBus, this subscription is skipped without
            // error, and the matching handler never fires.
            if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof com.yy.mobile.RxBus)
                mSniperDisposableList.add(((com.yy.mobile.RxBus)EventApi.getPluginBus("FlowRxBus")).register(FirstFrameRenderNotifyEvent.class,true,true).subscribe(mPluginConsumer));
                        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
                mSniperDisposableList.add(((com.yy.mobile.RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IMicAudienceClient_onPreLeaveChannel_EventArgs.class,true,true).subscribe(mPluginConsumer));
                        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
                mSniperDisposableList.add(((com.yy.mobile.RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IMediaVideoBasicClient_showContentRecommendComponent_EventArgs.class,true,true).subscribe(mPluginConsumer));
                        }
    }
}
