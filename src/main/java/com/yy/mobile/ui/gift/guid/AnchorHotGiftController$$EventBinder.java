/*
 * Connects an AnchorHotGiftController to two sources: PK loser gift response and notify events on
 * the default RxBus, and the hit-icon status event on the plugin bus. projectEventConsume checks
 * the two default-bus types and pluginEventConsume the plugin one, each forwarding while invoke is
 * set. bindEvent subscribes both consumers once.
 */
package com.yy.mobile.ui.gift.guid;

import com.duowan.mobile.entlive.events.IGiftClient_onGetStatusOfHitIcon_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class AnchorHotGiftController$$EventBinder extends EventProxy<AnchorHotGiftController> {
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IPKClient_pkLoserGiftInfoRsp_EventArgs) {
                target.pkLoserGiftInfoRsp((IPKClient_pkLoserGiftInfoRsp_EventArgs) object);
            }
            if (object instanceof IPKClient_pkLoserGiftInfoNotify_EventArgs) {
                target.pkLoserGiftInfoNotify((IPKClient_pkLoserGiftInfoNotify_EventArgs) object);
            }
        }
    }

    public void pluginEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof IGiftClient_onGetStatusOfHitIcon_EventArgs) {
                target.onGetStatusOfHitIcon((IGiftClient_onGetStatusOfHitIcon_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(AnchorHotGiftController target) {
        // Only the first bind subscribes; a repeat call leaves the original target in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_pkLoserGiftInfoRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_pkLoserGiftInfoNotify_EventArgs.class, true, true).subscribe(mProjectConsumer));

            // The plugin subscription depends on the plugin bus being present as an RxBus at bind
            // time; otherwise onGetStatusOfHitIcon never fires, while the two default-bus events
            // still arrive.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IGiftClient_onGetStatusOfHitIcon_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }
}
