/*
 * Connects ExtendLayoutModule to four event types on RxBus.getDefault() and one on the bus named
 * "plugin_pluginunionlive". The default-bus types are chat input switch, more-icon animation,
 * more-icon toggle and slide function state; the plugin-bus type is the extend layout toggle.
 * bindEvent subscribes the project consumer to the default-bus types and, when the plugin bus is
 * an RxBus, the plugin consumer to the toggle, storing each subscription in mSniperDisposableList.
 * projectEventConsume and pluginEventConsume then call the matching module handler, and nothing is
 * dispatched before invoke is set.
 */
package com.yy.live.module.extend;

import com.duowan.mobile.entlive.events.IExtendLayoutClient_onToggleExtendLayout_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onToggleMoreIcon_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_showMoreIconAnim_EventArgs;

public class ExtendLayoutModule$$EventBinder extends EventProxy<ExtendLayoutModule> {
    @Override
    public void bindEvent(ExtendLayoutModule target) {
        // Only the first bind made while invoke is false subscribes; repeated calls do nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            // If the plugin bus is missing or not an RxBus, only the extend layout toggle is lost;
            // the default-bus subscriptions before and after this one still happen.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IExtendLayoutClient_onToggleExtendLayout_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_showMoreIconAnim_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onToggleMoreIcon_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive before binding are dropped rather than queued.
        if (!invoke.get()) {
            return;
        }
        // The ifs are separate, so an object matching several types reaches each matching handler,
        // in this order.
        if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
            ((ExtendLayoutModule) target).onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
        }
        if (event instanceof IGiftUIListener_showMoreIconAnim_EventArgs) {
            ((ExtendLayoutModule) target).showMoreIconAnim((IGiftUIListener_showMoreIconAnim_EventArgs) event);
        }
        if (event instanceof IGiftUIListener_onToggleMoreIcon_EventArgs) {
            ((ExtendLayoutModule) target).onToggleMoreIcon((IGiftUIListener_onToggleMoreIcon_EventArgs) event);
        }
        if (event instanceof IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) {
            ((ExtendLayoutModule) target).onSlideFunctionComponentStateChanged((IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // The toggle is the only plugin-bus type, so this is its only dispatch path.
        if (event instanceof IExtendLayoutClient_onToggleExtendLayout_EventArgs) {
            ((ExtendLayoutModule) target).onToggleExtendLayout((IExtendLayoutClient_onToggleExtendLayout_EventArgs) event);
        }
    }
}
