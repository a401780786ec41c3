/*
 * Routes four plugin-bus events to a PackageFragment: page selection, plus free gift received,
 * status update and count change. bindEvent sets the target once and subscribes the plugin
 * consumer to each type. pluginEventConsume forwards a matching object to the target's handler of
 * the same name while invoke is set. Nothing is taken from the default RxBus.
 */
package com.yy.mobile.ui.gift.packages;

import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftCountChange_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftGet_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftStatusUpdate_EventArgs;
import com.duowan.mobile.entlive.events.IPackageClient_onPageSelected_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class PackageFragment$$EventBinder extends EventProxy<PackageFragment> {
    public void pluginEventConsume(Object object) {
        if (invoke.get()) {
            // Every check runs for each object, so the order here sets the call order only for an
            // object of several listed types.
            if (object instanceof IPackageClient_onPageSelected_EventArgs) {
                target.onPageSelected((IPackageClient_onPageSelected_EventArgs) object);
            }
            if (object instanceof IGiftClient_onFreeGiftGet_EventArgs) {
                target.onFreeGiftGet((IGiftClient_onFreeGiftGet_EventArgs) object);
            }
            if (object instanceof IGiftClient_onFreeGiftStatusUpdate_EventArgs) {
                target.onFreeGiftStatusUpdate((IGiftClient_onFreeGiftStatusUpdate_EventArgs) object);
            }
            if (object instanceof IGiftClient_onFreeGiftCountChange_EventArgs) {
                target.onFreeGiftCountChange((IGiftClient_onFreeGiftCountChange_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(PackageFragment target) {
        // Only the first bind runs; later calls keep the original target and add no subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            // The plugin bus is looked up anew for each event. When it is null or not an RxBus,
            // every one of these checks fails and the fragment receives none of the four events,
            // with no error raised.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                // All four use the two-argument register form, unlike the three-argument form the
                // gift guide and hot gift binders use for plugin events.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IPackageClient_onPageSelected_EventArgs.class, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onFreeGiftGet_EventArgs.class, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onFreeGiftStatusUpdate_EventArgs.class, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onFreeGiftCountChange_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
}
