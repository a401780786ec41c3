/*
 * A curtain play that shows one BannerInfo at level LEVEL. startPlay listens on RxBus for
 * join-channel-success events and forwards them to the current BannerController. It then creates
 * that controller in the given container and shows the banner. The controller's callback calls
 * requestSelfPlayEnd, and endPlay drops both the controller and the event subscription.
 */
package com.yy.mobile.ui.bannerv2

import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import android.widget.FrameLayout

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.curtain.ICurtainPlay
import com.yy.mobile.util.log.MLog

import io.reactivex.disposables.CompositeDisposable

class BannerView(private val bannerInfo: BannerInfo, val activity: FragmentActivity?, val isAudience: Boolean) : ICurtainPlay {

    companion object {
        private const val TAG = "Banner"
        // 吊挂广告层
        private const val LEVEL = 90
    }

    @JvmField
    var currentPlayingBanner: BannerController? = null

    override fun playOnLevelNumber() = LEVEL

    @SuppressLint("CheckResult")
    override fun startPlay(container: FrameLayout) {
        // Clearing first keeps a repeated startPlay from stacking a second join-channel listener.
        compositeDisposable.clear()
        compositeDisposable.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java).subscribe({
            MLog.info(TAG, "join room previousState topsid= ${it.info.topSid},")
            currentPlayingBanner?.onJoinChannelSuccess(it)
        }, {
            MLog.error(TAG, it)
        }))
        // With no activity, no controller is made, and join events reach nothing through the safe
        // call.
        activity?.run {
            // Join events arriving before this assignment find no controller from this call to
            // forward to.
            currentPlayingBanner = BannerController(this, container, isAudience) {
                requestSelfPlayEnd(this@BannerView.activity)
            }
            currentPlayingBanner?.showBannerInfo(bannerInfo)
        }
    }

    override fun endPlay() {
        super.endPlay()
        currentPlayingBanner = null
        compositeDisposable.clear()
    }

    private var compositeDisposable = CompositeDisposable()
}
