/*
 * Wires a SceneBannerPlanbController to scene packet open and close notices on the default RxBus.
 * bindEvent sets the target once and subscribes the project consumer to both types, and
 * projectEventConsume passes each matching object to onScenePacketOpenNotify or
 * onScenePacketCloseNotify while invoke is set.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yymobile.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.yymobile.core.scenepacket.ScenePacketOpenNotifyEventArgs;

public class SceneBannerPlanbController$$EventBinder extends EventProxy<SceneBannerPlanbController> {
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof ScenePacketOpenNotifyEventArgs) {
                target.onScenePacketOpenNotify((ScenePacketOpenNotifyEventArgs) object);
            }
            if (object instanceof ScenePacketCloseNotifyEventArgs) {
                target.onScenePacketCloseNotify((ScenePacketCloseNotifyEventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(SceneBannerPlanbController target) {
        // Guarded by compareAndSet, so only the first bind subscribes and repeat calls are
        // ignored.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketOpenNotifyEventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketCloseNotifyEventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
