/*
 * Connects a ChannelInfoComponent to two buses. bindEvent, gated by the inherited invoke flag,
 * subscribes the project consumer to the window-focus and timestamp events on the default RxBus.
 * When the plugin bus plugin_pluginunionlive is an RxBus, it also subscribes the plugin consumer
 * to the close-component event there. Both consume methods return early while invoke is false and
 * dispatch by instanceof.
 */
package com.yy.mobile.ui.channelofficialInfo;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ChannelInfoComponent$$EventBinder extends EventProxy<ChannelInfoComponent> {
    @Override
    public void bindEvent(ChannelInfoComponent target) {
        // compareAndSet means only the first call subscribes; repeated calls change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onTimestamp_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // If that plugin bus is missing or not an RxBus, closeChannelInfoComponent is never
            // reached through this binder.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events arriving before binding, or while invoke is false, are dropped.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs) {
            ((ChannelInfoComponent) target).onWindowFocusChangedCall((com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs) event);
        }
        if (event instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onTimestamp_EventArgs) {
            ((ChannelInfoComponent) target).onTimestamp((com.yy.mobile.plugin.main.events.IChannelLinkClient_onTimestamp_EventArgs) event);
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Only the close event comes through the plugin consumer; other types fall through without
        // a call.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs) {
            ((ChannelInfoComponent) target).closeChannelInfoComponent((com.duowan.mobile.entlive.events.IChannelInfoOfficialUIClient_closeChannelInfoComponent_EventArgs) event);
        }
    }
}
