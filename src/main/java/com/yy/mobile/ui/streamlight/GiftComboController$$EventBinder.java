/*
 * Subscribes a GiftComboController to the hide-immediately and task-finish-delay-tips events on
 * the default RxBus, and to combo-finish on the plugin_pluginunionlive bus when that bus is an
 * RxBus. projectEventConsume and pluginEventConsume route each event by type to the controller's
 * matching method, but only after bindEvent has set the invoke flag.
 */
package com.yy.mobile.ui.streamlight;

import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinishDelayTips_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;

public class GiftComboController$$EventBinder extends EventProxy<GiftComboController> {
    public void projectEventConsume(Object object) {
        // The whole dispatch is skipped while invoke is false.
        if (invoke.get()) {
            if (object instanceof IGiftUIListener_onHideImmediately_EventArgs) {
                target.onHideImmediately((IGiftUIListener_onHideImmediately_EventArgs) object);
            }
            if (object instanceof ICavalierClient_onTaskFinishDelayTips_EventArgs) {
                target.onTaskFinishDelayTips((ICavalierClient_onTaskFinishDelayTips_EventArgs) object);
            }
        }
    }

    public void pluginEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IGiftComboClient_onComboFinish_EventArgs) {
                target.onComboFinish((IGiftComboClient_onComboFinish_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(GiftComboController target) {
        // Only the first call stores the target and subscribes; later calls are no-ops.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onHideImmediately_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinishDelayTips_EventArgs.class, true, true).subscribe(mProjectConsumer));

            // Without an RxBus under this key, onComboFinish is never delivered, and no error is
            // raised.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftComboClient_onComboFinish_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
