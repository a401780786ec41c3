/*
 * Binds a RecordStreamLightModle to replay events. bindEvent subscribes one event type on the
 * default RxBus and two on the bus registered as "plugin_pluginunionlive". Each consume method
 * routes an arriving object by its type to the matching handler on target. Both consume methods
 * check the invoke flag first, so events reach target only while it is set.
 */
package com.yy.mobile.ui.streamlight.model;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;

public class RecordStreamLightModle$$EventBinder extends EventProxy<RecordStreamLightModle> {
    /**
     * Dispatches the seekbar event, which is the one type bindEvent subscribes on the default bus
     * through mProjectConsumer.
     */
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) {
                target.onReplaySeekbarChanged((IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) object);
            }
        }
    }

    /**
     * Handles the combo float and gift float types that bindEvent subscribes on the plugin bus,
     * testing each type on its own.
     */
    public void pluginEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs) {
                target.updateReplayCurrentComboFloat((IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs) object);
            }
            if (object instanceof IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs) {
                target.updateReplayCurrentGiftFloat((IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(RecordStreamLightModle target) {
        // Only the call that flips invoke from false to true stores target and subscribes, so
        // repeated calls while bound add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));

            // The plugin bus is looked up by name for each registration. If it is absent or is not
            // an RxBus, that subscription is skipped and its events never reach target.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
