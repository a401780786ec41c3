/*
 * Feeds banner broadcasts from the default RxBus to the curtain player; audience mode defaults to
 * true when the argument is absent.
 */
package com.yy.mobile.ui.bannerv2

import com.yy.mobile.RxBus
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * 吊挂 banner：把总线上的 banner 广播交给幕布播放
 */
class BannerCurtainPlayComponent : BannerCurtainPlay() {

    override fun getBannerInfoBroadcast(): Flowable<BannerInfo>? {
        // BUFFER keeps every banner posted faster than the player consumes, instead of dropping
        // it.
        return RxBus.getDefault().register(BannerInfo::class.java).toFlowable(BackpressureStrategy.BUFFER)
    }

    override fun isAudience(): Boolean = arguments?.getBoolean("isAudience", true) ?: true
}
