/*
 * Feeds a BigGiftEffectController from two buses. Chat-input switch, channel join and channel
 * leave events arrive on the default RxBus and go through projectEventConsume. Paid-gift
 * broadcasts, level-gift broadcasts and queue-execute events arrive on the named plugin bus and go
 * through pluginEventConsume. bindEvent records the target and makes all subscriptions once, and
 * neither consume method forwards anything unless invoke is true.
 */
package com.yy.mobile.ui.gift;

import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftSendBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IQueueClient_onExecute_EventArgs;
import com.duowan.mobile.entlive.events.LevelGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;

public class BigGiftEffectController$$EventBinder extends EventProxy<BigGiftEffectController> {
    /**
     * This still overrides the base method of the same signature without the annotation.
     */
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            // The checks are independent ifs rather than else-if, so each event is tested against
            // all three types.
            if (object instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) object);
            }
            if (object instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) object);
            }
            if (object instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) object);
            }
        }
    }

    public void pluginEventConsume(Object object) {
        // Any plugin object that is not one of the three types is ignored.
        if (invoke.get()) {
            if (object instanceof IGiftClient_onPaidGiftSendBroadcast_EventArgs) {
                target.onPaidGiftSendBroadcast((IGiftClient_onPaidGiftSendBroadcast_EventArgs) object);
            }
            if (object instanceof LevelGift_EventArgs) {
                target.onLevelGiftBroadCast((LevelGift_EventArgs) object);
            }
            if (object instanceof IQueueClient_onExecute_EventArgs) {
                target.onExecute((IQueueClient_onExecute_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(BigGiftEffectController target) {
        // Only the first call binds; repeated calls keep the first target and add no duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The chat-input switch registration passes two arguments, while join and leave add a
            // trailing true.
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));

            // The plugin bus is looked up again for each of the three registrations. If it is
            // missing or not an RxBus, all three are skipped, and the default-bus subscriptions
            // already made stay in place.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onPaidGiftSendBroadcast_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(LevelGift_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IQueueClient_onExecute_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
