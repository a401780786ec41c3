/*
 * Routes events from the default RxBus to a BaseSecondVideoInfoComponent. bindEvent subscribes the
 * shared mProjectConsumer to eight event types and keeps each subscription in
 * mSniperDisposableList. projectEventConsume then dispatches each object it receives, by runtime
 * type, to the matching handler on the stored target. The invoke flag gates both steps: binding
 * happens at most once while it is false, and nothing is dispatched unless it is true.
 */
package com.yy.mobile.ui.programinfo;

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;

public class BaseSecondVideoInfoComponent$$EventBinder extends EventProxy<BaseSecondVideoInfoComponent> {
	/**
	 * Each type check is a separate if rather than an else-if, so an object matching several types
	 * would reach each matching handler. An object matching none is silently dropped, and so is
	 * everything while invoke is false.
	 */
	public void projectEventConsume(Object result) {
		if (invoke.get()) {
			if (result instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
				((BaseSecondVideoInfoComponent) target).onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) result);
			}
			if (result instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
				((BaseSecondVideoInfoComponent) target).onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) result);
			}
			if (result instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
				((BaseSecondVideoInfoComponent) target).onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs) result);
			}
			if (result instanceof VideoStreamListSizeChangeEvent) {
				((BaseSecondVideoInfoComponent) target).onVideoStreamSizeChanged((VideoStreamListSizeChangeEvent) result);
			}
			if (result instanceof IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
				((BaseSecondVideoInfoComponent) target).onVideoAudioModeSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) result);
			}
			if (result instanceof ITouchClearScreen_EventArgs) {
				((BaseSecondVideoInfoComponent) target).onSwipeLandScape((ITouchClearScreen_EventArgs) result);
			}
			if (result instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				((BaseSecondVideoInfoComponent) target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) result);
			}
			if (result instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				((BaseSecondVideoInfoComponent) target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) result);
			}
		}
	}


	@Override
	public void bindEvent(BaseSecondVideoInfoComponent target) {
		// compareAndSet makes repeat calls no-ops while invoke stays true. A second bindEvent,
		// even with a different target, keeps the first target and adds no duplicate
		// subscriptions.
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
			// This is the only registration passing a third true argument, and it is paired with
			// onSwipeLandScape, which is declared @BusEvent(sync = true).
			mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs.class, true, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}
}
