/*
 * Wires a MenuBeadPresenter to eight events across two buses. Seven types (slide red dot switch,
 * unread private message count, chat input switch, scene packet close, vertical swipe, detailed
 * user info and free gift response) are registered on the default RxBus and reach
 * projectEventConsume. The paid-gift event comes from the "plugin_pluginunionlive" plugin bus and
 * reaches pluginEventConsume. bindEvent sets target and must run first, because both consumers
 * return early while invoke is false.
 */
package com.yy.mobile.ui.profile.bead;

import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs;
import com.duowan.mobile.entlive.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs;
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwitchSlideRedDot_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs;

public class MenuBeadPresenter$$EventBinder extends EventProxy<MenuBeadPresenter> {
    @Override
    public void bindEvent(MenuBeadPresenter target) {
        // The compare-and-set lets only the first call subscribe while unbound, so repeat binds
        // add no duplicate handlers.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Default-bus types here use the two-argument register overload, while the plugin-bus
            // paid-gift type uses three arguments; keep each form when editing, as the flags go
            // straight to RxBus.
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSwitchSlideRedDot_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPrivateChatClient_updateUnReadMessageCount_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            // When that plugin bus is absent or not an RxBus, onSendPaidGift is never called, yet
            // all other subscriptions are still made.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onSendPaidGift_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketCloseNotifyEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchComponentClient_onSwipeVertical_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClientExternal_onSendFreeGiftRsp_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Nothing reaches the presenter while the binder is not bound.
        if (!invoke.get()) {
            return;
        }
        // Independent checks run in registration order. ScenePacketCloseNotifyEventArgs maps to
        // onScenePacketClose and the free gift response maps to onRecieveFreeGiftRsp, so handler
        // names do not always echo the event name.
        if (event instanceof IBasicFunctionClient_onSwitchSlideRedDot_EventArgs) {
            ((MenuBeadPresenter) target).onSwitchSlideRedDot((IBasicFunctionClient_onSwitchSlideRedDot_EventArgs) event);
        }
        if (event instanceof IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
            ((MenuBeadPresenter) target).updateUnReadMessageCount((IPrivateChatClient_updateUnReadMessageCount_EventArgs) event);
        }
        if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
            ((MenuBeadPresenter) target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
        }
        if (event instanceof ScenePacketCloseNotifyEventArgs) {
            ((MenuBeadPresenter) target).onScenePacketClose((ScenePacketCloseNotifyEventArgs) event);
        }
        if (event instanceof ITouchComponentClient_onSwipeVertical_EventArgs) {
            ((MenuBeadPresenter) target).onRecieveSwipeVertical((ITouchComponentClient_onSwipeVertical_EventArgs) event);
        }
        if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
            ((MenuBeadPresenter) target).onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) event);
        }
        if (event instanceof IGiftClientExternal_onSendFreeGiftRsp_EventArgs) {
            ((MenuBeadPresenter) target).onRecieveFreeGiftRsp((IGiftClientExternal_onSendFreeGiftRsp_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // Only the paid-gift type is recognised here; other objects pass through with no effect.
        if (event instanceof IGiftClient_onSendPaidGift_EventArgs) {
            ((MenuBeadPresenter) target).onSendPaidGift((IGiftClient_onSendPaidGift_EventArgs) event);
        }
    }
}
