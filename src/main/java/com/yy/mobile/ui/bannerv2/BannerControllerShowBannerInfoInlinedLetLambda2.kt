/*
 * Runs when the banner entry finishes. It queues the controller's marquee start 500 ms later and
 * its next-banner step after the show duration, then reports the show.
 */
package com.yy.mobile.ui.bannerv2

import android.view.View
import com.teldafen.mobile.spdt.Spdt
import com.yymobile.core.channel.ChannelInfo

internal class BannerControllerShowBannerInfoInlinedLetLambda2(
    private val currentBannerView: View,
    private val controller: BannerController,
    private val bannerInfo: BannerInfo,
    private val currentChannelInfo: ChannelInfo
): () -> Unit{
    override fun invoke() {
        showContent()
    }

    private fun showContent() {
        //显示图标入场--半秒后开始滚动
        currentBannerView.postDelayed(controller.mDelayedScrollMarqueeRunable, 500)

        //一定时间后开始出场,默认显示时长是5秒
        var contentShowDuration: Long = bannerInfo.showDuration
        // Durations below 5000 ms, including 0, are raised to 5000; for example, 3000 becomes 5000
        // and 8000 stays 8000.
        if (contentShowDuration == 0L || contentShowDuration < 5000) {
            contentShowDuration = 5000L
        }
        currentBannerView.postDelayed(
            controller.mDelayedShowNextRunable,
            contentShowDuration
        )

        //上报banner展示
        Spdt.of(SpdtBannerDataReport::class.java).bannerShow(bannerInfo)
    }

}
