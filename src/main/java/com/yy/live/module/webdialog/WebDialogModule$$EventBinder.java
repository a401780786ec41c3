/*
 * Subscribes a WebDialogModule to web-dialog create requests on the plugin-local bus, and passes
 * each one to onCreateWebDialog while the binding flag is set.
 */
package com.yy.live.module.webdialog;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yymobile.core.webdialog.CreateWebDialogEventArgs;

public class WebDialogModule$$EventBinder extends EventProxy<WebDialogModule> {
    @Override
    public void bindEvent(WebDialogModule target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // If no RxBus is registered under plugin_pluginunionlive, nothing is subscribed and
            // the module receives no create requests.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(CreateWebDialogEventArgs.class, true, true).subscribe(mPluginConsumer)));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof CreateWebDialogEventArgs) {
            ((WebDialogModule) target).onCreateWebDialog((CreateWebDialogEventArgs) event);
        }
    }
}
