/*
 * Feeds a GiftGuidController from two buses. From the default RxBus it takes the hide-guide,
 * leave-channel and kick-off events, which projectEventConsume dispatches. From the plugin bus it
 * takes stream light and paid-gift-send events, which pluginEventConsume dispatches. bindEvent
 * registers all five on the first call only, and both consume methods forward nothing while invoke
 * is false.
 */
package com.yy.mobile.ui.gift.guid;

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.duowan.mobile.entlive.events.IStreamLightClient_playStreamLightInfo_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftGuid_EventArgs;

public class GiftGuidController$$EventBinder extends EventProxy<GiftGuidController> {
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            // Each type gets its own if rather than else-if, so a new event type only needs a
            // branch here and a matching register call in bindEvent.
            if (object instanceof IGiftUIListener_onHideGiftGuid_EventArgs) {
                target.onHideGiftGuid((IGiftUIListener_onHideGiftGuid_EventArgs) object);
            }
            if (object instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) object);
            }
            if (object instanceof IAuthClient_onKickOff_EventArgs) {
                target.onKickOff((IAuthClient_onKickOff_EventArgs) object);
            }
        }
    }

    public void pluginEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IStreamLightClient_playStreamLightInfo_EventArgs) {
                target.playStreamLightInfo((IStreamLightClient_playStreamLightInfo_EventArgs) object);
            }
            if (object instanceof IGiftClient_onSendPaidGiftExtend_EventArgs) {
                target.onSendPaidGiftExtend((IGiftClient_onSendPaidGiftExtend_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(GiftGuidController target) {
        // compareAndSet makes binding one-shot: a second call sees invoke already true and neither
        // replaces the target nor adds subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onHideGiftGuid_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true, true).subscribe(mProjectConsumer));

            // Each plugin subscription fetches and checks the bus separately. If the bus is null
            // or not an RxBus, both plugin events are skipped while the three default-bus
            // subscriptions above still stand.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IStreamLightClient_playStreamLightInfo_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendPaidGiftExtend_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
