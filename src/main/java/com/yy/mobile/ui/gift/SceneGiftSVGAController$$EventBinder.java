/*
 * Delivers icon rectangle change events from the default RxBus to a SceneGiftSVGAController's
 * onIconRectChanged. It subscribes once on the first bindEvent and forwards only while invoke is
 * set.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yymobile.core.scenepacket.ScenePacket_OnIconRectChanged_EventArgs;

public class SceneGiftSVGAController$$EventBinder extends EventProxy<SceneGiftSVGAController> {
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof ScenePacket_OnIconRectChanged_EventArgs) {
                target.onIconRectChanged((ScenePacket_OnIconRectChanged_EventArgs) object);
            }
        }
    }

    @Override
    public void bindEvent(SceneGiftSVGAController target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // The single subscription's Disposable is held in mSniperDisposableList for later
            // release.
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacket_OnIconRectChanged_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
