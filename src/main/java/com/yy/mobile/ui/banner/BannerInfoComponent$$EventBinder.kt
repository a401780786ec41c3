/*
 * Connects BannerInfoComponent to RxBus. Only the first bindEvent call subscribes to BannerInfo
 * events, because compareAndSet rejects later calls. Each BannerInfo received while the invoke
 * flag is set is forwarded to onBannerBroadCast.
 */
package com.yy.mobile.ui.banner

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `BannerInfoComponent$$EventBinder` : EventProxy<BannerInfoComponent>() {
    override fun bindEvent(target: BannerInfoComponent?) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(BannerInfo::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is BannerInfo) {
                target.onBannerBroadCast(o)
            }
        }
    }
}
