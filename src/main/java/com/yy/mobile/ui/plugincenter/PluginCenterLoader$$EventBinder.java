/*
 * Binds a PluginCenterLoader to the default RxBus for three plugin-center requests: load a plugin
 * by task id, close one by plugin id, and close one by Android id. bindEvent stores the target,
 * subscribes once and keeps each handle in mSniperDisposableList. projectEventConsume then routes
 * each request to the loader method of the same name.
 */
package com.yy.mobile.ui.plugincenter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_loadPluginByTaskId_EventArgs;

public class PluginCenterLoader$$EventBinder extends EventProxy<PluginCenterLoader> {
    @Override
    public void bindEvent(PluginCenterLoader target) {
        // compareAndSet means a second bindEvent neither re-subscribes nor swaps the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_loadPluginByTaskId_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_closePluginByPluginId_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_closePluginByAndroidId_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // While invoke is false every load or close request is dropped here rather than queued.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IPluginCenterClient_loadPluginByTaskId_EventArgs) {
            ((PluginCenterLoader) target).loadPluginByTaskId((IPluginCenterClient_loadPluginByTaskId_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_closePluginByPluginId_EventArgs) {
            ((PluginCenterLoader) target).closePluginByPluginId((IPluginCenterClient_closePluginByPluginId_EventArgs) event);
        }
        if (event instanceof IPluginCenterClient_closePluginByAndroidId_EventArgs) {
            ((PluginCenterLoader) target).closePluginByAndroidId((IPluginCenterClient_closePluginByAndroidId_EventArgs) event);
        }
    }
}
