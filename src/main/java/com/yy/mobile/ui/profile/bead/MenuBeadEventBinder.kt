/*
 * MenuBeadEventBinder subscribes a MenuBead to RxBus ShowSlideMenuEvent posts and forwards them to
 * onSlideMenuShow.
 */
package com.yy.mobile.ui.profile.bead

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.ui.recommend.ShowSlideMenuEvent

class MenuBeadEventBinder: EventProxy<MenuBead>() {
    override fun bindEvent(target: MenuBead) {
        // compareAndSet makes bindEvent register only while the invoke flag is false.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(ShowSlideMenuEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }


    override fun projectEventConsume(objEvent: Any) {
        // Events are forwarded only while the flag is set.
        if(invoke.get() && objEvent is ShowSlideMenuEvent){
            target.onSlideMenuShow(objEvent)
        }
    }
}
