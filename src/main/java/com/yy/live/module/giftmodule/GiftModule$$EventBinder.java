/*
 * Wires a GiftModule to two event buses and forwards each received event to the matching handler
 * method on that module. bindEvent subscribes to four event types on the default RxBus, which
 * arrive through projectEventConsume. It also subscribes to three types on the plugin bus named
 * "plugin_pluginunionlive", which arrive through pluginEventConsume. Both consumers drop events
 * unless the invoke flag is set. GiftModule creates this binder in onEventBind and releases it
 * through unBindEvent in onEventUnBind.
 */
package com.yy.live.module.giftmodule;

import com.duowan.mobile.entlive.events.IFlowerClient_onBecomeChinneMessage_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onTeamPkFreeGiftNotice_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yymobile.core.scenepacket.MeetDogPacketTargetEventArg;

public class GiftModule$$EventBinder extends EventProxy<GiftModule> {
	public GiftModule$$EventBinder() {

	}

	@Override
	public void bindEvent(GiftModule target) {
		// The compareAndSet lets only the first bind subscribe, so calling bindEvent again while
		// bound does not double the subscriptions. Every disposable goes into
		// mSniperDisposableList.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));

			// The plugin bus is looked up again for each check. If it is absent or is not an
			// RxBus, that subscription is skipped silently, and the matching GiftModule handler
			// will never be called.
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(MeetDogPacketTargetEventArg.class, true, true).subscribe(mPluginConsumer));
			}

			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onTeamPkFreeGiftNotice_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}

			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onBecomeChinneMessage_EventArgs.class, true, true).subscribe(mPluginConsumer));
			}

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		// Events that arrive while invoke is false are ignored, so the target's handlers do not
		// run once the binder is not active.
		if (invoke.get()) {
			// These are independent if statements, not an else-if chain, so an event object
			// matching several types would reach each matching handler.
			if (msgEvent instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				((GiftModule)target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
				((GiftModule)target).onGiftUIHide((IGiftUIListener_onGiftUIHide_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				((GiftModule)target).leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IAuthClient_onKickOff_EventArgs) {
				((GiftModule)target).onKickOff((IAuthClient_onKickOff_EventArgs) msgEvent);
			}
		}
	}

	@Override
	public void pluginEventConsume(Object msgEvent) {
		if (invoke.get()) {
			// The plugin events follow the same rule: each one is delivered only while invoke is
			// set, and it is routed by its runtime type to the GiftModule method of the same
			// purpose.
			if (msgEvent instanceof MeetDogPacketTargetEventArg) {
				((GiftModule)target).onMeetDogPacketTarget((MeetDogPacketTargetEventArg) msgEvent);
			}
			if (msgEvent instanceof IGiftClient_onTeamPkFreeGiftNotice_EventArgs) {
				((GiftModule)target).onTeamPkFreeGiftNotice((IGiftClient_onTeamPkFreeGiftNotice_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IFlowerClient_onBecomeChinneMessage_EventArgs) {
				((GiftModule)target).onBecomeChinneMessage((IFlowerClient_onBecomeChinneMessage_EventArgs) msgEvent);
			}
		}
	}
}
