/*
 * Queues incoming banners and hands them to the view one at a time. Nothing is shown until
 * subscribeBroadcast sets the flag. After that, each receive, subscribe or showComplete call shows
 * at most one queued banner, and only when a view is attached and reports that no banner is
 * showing.
 */
package com.yy.mobile.ui.banner

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.log.MLog
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * banner 排队：同一时间只展示一条，展示完成后取下一条
 */
class BannerInfoPresenter : MvpPresenter<IBannerInfoView>() {

    private val mBannerQueue = ConcurrentLinkedQueue<BannerInfo>()

    @Volatile
    private var mSubscribed = false

    fun subscribeBroadcast() {
        mSubscribed = true
        showNext()
    }

    fun receiveBannerInfo(info: BannerInfo) {
        mBannerQueue.offer(info)
        MLog.info(TAG, "receiveBannerInfo# type=${info.streamerType} queue size=${mBannerQueue.size}")
        showNext()
    }

    fun showComplete() {
        showNext()
    }

    private fun showNext() {
        val view = view ?: return
        if (!mSubscribed || view.isBannerShowing()) {
            return
        }
        mBannerQueue.poll()?.let { view.showBannerInfo(it) }
    }

    override fun onDestroy() {
        // Clearing the flag as well as the queue means banners received after destroy are queued
        // but never shown.
        mBannerQueue.clear()
        mSubscribed = false
        super.onDestroy()
    }

    companion object {
        private const val TAG = "BannerInfoPresenter"
    }
}
