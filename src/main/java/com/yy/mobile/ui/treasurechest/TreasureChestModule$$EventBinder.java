/*
 * Binds a TreasureChestModule to seven events. Four come from the default RxBus: login success,
 * channel join, subscribe result and chat input switch. Three come from the
 * "plugin_pluginunionlive" bus: paid gift send, free gift send error and flower send result.
 * bindEvent subscribes all of them, and each consume method checks invoke and forwards an object
 * to the target method for its type.
 */
package com.yy.mobile.ui.treasurechest;

import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;

public class TreasureChestModule$$EventBinder extends EventProxy<TreasureChestModule> {
	public TreasureChestModule$$EventBinder() {

	}

	@Override
	public void bindEvent(TreasureChestModule target) {
		// Only the call that flips invoke from false to true stores target and subscribes, so
		// later calls while bound add nothing.
		if(invoke.compareAndSet(false, true)){
			this.target = target;

			mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));

			mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true, true).subscribe(mProjectConsumer));

			// Unlike the three default bus registrations above it, chat input switch uses the
			// two-argument register.
			mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));

			// Each plugin registration re-checks the named bus. When that bus is missing or is not
			// an RxBus, none of the three plugin events reach the module.
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendPaidGift_EventArgs.class, true).subscribe(mPluginConsumer));
			}

			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendFreeGiftWithError_EventArgs.class, true).subscribe(mPluginConsumer));
			}

			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
				mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IFlowerClient_onFlowerSendResult_EventArgs.class, true).subscribe(mPluginConsumer));
			}

		}
	}

	@Override
	public void projectEventConsume(Object msgEvent) {
		if (invoke.get()) {
			if (msgEvent instanceof IAuthClient_onLoginSucceed_EventArgs) {
				((TreasureChestModule)target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
				((TreasureChestModule)target).onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) msgEvent);
			}
			if (msgEvent instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
				((TreasureChestModule)target).onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
				((TreasureChestModule)target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) msgEvent);
			}
		}
	}

	@Override
	public void pluginEventConsume(Object msgEvent) {
		if (invoke.get()) {
			if (msgEvent instanceof IGiftClient_onSendPaidGift_EventArgs) {
				((TreasureChestModule)target).onSendPaidGift((IGiftClient_onSendPaidGift_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IGiftClient_onSendFreeGiftWithError_EventArgs) {
				((TreasureChestModule)target).onSendFreeGiftWithError((IGiftClient_onSendFreeGiftWithError_EventArgs) msgEvent);
			}
			if (msgEvent instanceof IFlowerClient_onFlowerSendResult_EventArgs) {
				((TreasureChestModule)target).onFlowerSendResult((IFlowerClient_onFlowerSendResult_EventArgs) msgEvent);
			}
		}
	}
}
