/*
 * Forwards six default-RxBus events to a SceneBannerController: gift panel created, shown and
 * hidden, PK start and stop, and scene packet query notices. bindEvent sets the target once and
 * subscribes the project consumer to each type with the same three-argument register call.
 * projectEventConsume dispatches an incoming object to the matching handler by instanceof.
 */
package com.yy.mobile.ui.gift;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yymobile.core.scenepacket.ScenePacketQueryNotifyEventArgs;

public class SceneBannerController$$EventBinder extends EventProxy<SceneBannerController> {
    public void projectEventConsume(Object object) {
        // All forwarding is skipped when invoke is false.
        if (invoke.get()) {
            // Each branch is a separate if, so the order below only sets the call order for an
            // object matching several types; adding an event means adding a branch here and a
            // register call in bindEvent.
            if (object instanceof IGiftUIListener_onGiftUICreated_EventArgs) {
                target.onGiftUICreated((IGiftUIListener_onGiftUICreated_EventArgs) object);
            }
            if (object instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
                target.onGiftUIShow((IGiftUIListener_onGiftUIShow_EventArgs) object);
            }
            if (object instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
                target.onGiftUIHide((IGiftUIListener_onGiftUIHide_EventArgs) object);
            }
            if (object instanceof IPKClient_onPKStart_EventArgs) {
                target.onPKStart((IPKClient_onPKStart_EventArgs) object);
            }
            if (object instanceof IPKClient_onPKStop_EventArgs) {
                target.onPKStop((IPKClient_onPKStop_EventArgs) object);
            }
            if (object instanceof ScenePacketQueryNotifyEventArgs) {
                target.onQueryScenePacketInfo((ScenePacketQueryNotifyEventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(SceneBannerController target) {
        // A second bindEvent finds invoke already true and returns without changing the target or
        // adding subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // ScenePacketQueryNotifyEventArgs comes from the core scenepacket package, unlike the
            // listener events above, yet it is registered on the same default bus.
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
