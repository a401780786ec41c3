/*
 * Connects a TreasureModule to twelve event types on the default RxBus: treasure and love-group
 * queries, channel join, leave and mic-queue updates, and touch clear-screen. It also connects two
 * types on the "plugin_pluginunionlive" plugin bus: follow result and hide-other-tips. bindEvent
 * registers them all once into mSniperDisposableList, sending default-bus events through
 * mProjectConsumer and plugin-bus ones through mPluginConsumer. projectEventConsume and
 * pluginEventConsume each do nothing while invoke is false, and otherwise call the target method
 * that matches the event's type.
 */
package com.yy.live.module.treasure;

import com.duowan.mobile.entlive.events.ICommonTipClient_onHideOtherTips_EventArgs;
import com.duowan.mobile.entlive.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryIsTLOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;

public class TreasureModule$$EventBinder extends EventProxy<TreasureModule> {
	public TreasureModule$$EventBinder() {

	}

	@Override
	public void bindEvent(TreasureModule target) {
		// Only the first bindEvent call that moves invoke from false to true stores target and
		// subscribes. Later calls, even with another module, change nothing.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			// The anchor-room-id subscription passes a single boolean flag to register, unlike the
			// other default-bus subscriptions here, which pass two.
			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryAnchorRoomId_EventArgs.class, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_openTreasure_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onAllTloveAnchor_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryMobPushRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryIsTLOverDue_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true, true).subscribe(mProjectConsumer));

			// Each plugin subscription looks the bus up by name and skips itself silently if the
			// result is null or not an RxBus. With no such bus, all twelve default-bus types still
			// arrive, but onFollowResult and onHideOtherTips are never called. The lookup is not
			// retried later.
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				// Follow results are registered with one boolean flag, and hide-other-tips with
				// two.
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IProgramInfoClient_onFollowResult_EventArgs.class, true).subscribe(mPluginConsumer));
			}

			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(ICommonTipClient_onHideOtherTips_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		// Events are dropped before dispatch once invoke is false.
		if (invoke.get()) {
			// The tests are independent ifs checked in registration order. An event that is an
			// instance of more than one listed type is passed to each matching handler.
			if (msgEvent instanceof ITrueLoveClient_onQueryAnchorRoomId_EventArgs) {
				((TreasureModule)target).onQueryAnchorRoomId((ITrueLoveClient_onQueryAnchorRoomId_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_openTreasure_EventArgs) {
				((TreasureModule)target).openTreasure((ITrueLoveClient_openTreasure_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				((TreasureModule)target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onAllTloveAnchor_EventArgs) {
				((TreasureModule)target).onAllTloveAnchor((ITrueLoveClient_onAllTloveAnchor_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onQueryMobPushRsp_EventArgs) {
				((TreasureModule)target).onQueryMobPushRsp((ITrueLoveClient_onQueryMobPushRsp_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs) {
				((TreasureModule)target).onQueryLumMaiPushRsp((ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs) {
				((TreasureModule)target).onQueryTreasureFirstSignIn((ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				((TreasureModule)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onQueryIsTLOverDue_EventArgs) {
				((TreasureModule)target).onQueryIsTLOverDue((ITrueLoveClient_onQueryIsTLOverDue_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs) {
				((TreasureModule)target).onQueryLoveAddPointNotify((ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs) msgEvent);
			}
			// The touch clear-screen event goes to onSwipeLandScape, the one handler here whose
			// name does not follow the event's name.
			if (msgEvent instanceof ITouchClearScreen_EventArgs) {
				((TreasureModule)target).onSwipeLandScape((ITouchClearScreen_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
				((TreasureModule)target).updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) msgEvent);
			}
		}
	}

	@Override
	public void pluginEventConsume(Object msgEvent) {
		// Only the two plugin-bus types are routed here. Any other event reaching this method
		// matches no branch and is ignored.
		if (invoke.get()) {
			if (msgEvent instanceof IProgramInfoClient_onFollowResult_EventArgs) {
				((TreasureModule)target).onFollowResult((IProgramInfoClient_onFollowResult_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ICommonTipClient_onHideOtherTips_EventArgs) {
				((TreasureModule)target).onHideOtherTips((ICommonTipClient_onHideOtherTips_EventArgs) msgEvent);
			}
		}
	}
}
