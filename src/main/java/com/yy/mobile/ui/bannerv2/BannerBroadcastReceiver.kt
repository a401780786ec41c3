/*
 * An activity-scoped ViewModel that funnels banner data into one BehaviorSubject, so each
 * subscriber of register first gets the latest banner and then every later one. Data can come from
 * a Flowable given to startSubscribeBannerInfo, from postBanner, or from generated sample banners.
 * When mock is true, register also merges in a timer that emits sample banners at random ticks.
 * clear pushes the shared EMPTY banner instead of completing the stream. onCleared disposes the
 * upstream subscription when the activity's ViewModel store is cleared.
 */
package com.yy.mobile.ui.bannerv2

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import com.yy.mobile.util.test.ImageProvider
import com.yy.mobile.util.test.rInt
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class BannerBroadcastReceiver : ViewModel() {
    /**
     * Read only by register; while it is false, register hands out the subject itself.
     */
    private var mock = false
    /**
     * Holds the one upstream subscription feeding the subject.
     */
    private var d: Disposable? = null

    @JvmField
    val broadcastDataStream: BehaviorSubject<BannerInfo> = BehaviorSubject.create<BannerInfo>()

    fun register(): Observable<BannerInfo> {
        return if (mock) {
            Observable.merge(broadcastDataStream, mockIntervalBroadcast())
        } else {
            broadcastDataStream
        }
    }

    fun startSubscribeBannerInfo(dataCallBack: () -> Flowable<BannerInfo>?): BannerBroadcastReceiver {
        // The previous upstream is disposed before the new one is stored, so only one source feeds
        // the subject at a time; a null Flowable leaves no subscription.
        d?.dispose()
        d = dataCallBack()?.subscribe { broadcastDataStream.onNext(it) }
        return this
    }

    fun postBanner(bannerInfo: BannerInfo? = null) {
        // With no argument or null, a generated sample banner is posted instead.
        broadcastDataStream.onNext(bannerInfo ?: generateBroadcast())
    }

    internal fun mockBroadcast(type: Int? = null) {
        broadcastDataStream.onNext(generateBroadcast(type))
    }

    private fun mockIntervalBroadcast(): Observable<BannerInfo> {
        // The first tick comes after rInt(3) seconds; the ticks after it come every second and are
        // thinned by MockIntervalPredicate.
        val firstDelay = rInt(3).toLong()
        val period = 1L
        val duration = 6L
        return Observable.interval(firstDelay, period, TimeUnit.SECONDS)
            .filter(MockIntervalPredicate(duration, period))
            .map {
                generateBroadcast()
            }
    }

    /**
     * Builds a sample banner tied to the current channel's top and sub channel ids, with random
     * align, click type and fullService values.
     */
    private fun generateBroadcast(type: Int? = null): BannerInfo {
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val channel = channelLinkCore.currentChannelInfo
        ImageProvider()
        return BannerInfo()
            .apply {
                sid = channel.topSid
                ssid = channel.subSid
                fullService = rInt(2)
                icon = "http://img.example/banner/icon_a.png"
                url = "http://img.example/banner/background.png"
                align = rInt(4)
                yyMobileUrl = "yymobile://Channel/Live/1504896792/1504896792?tpl=16777217?token=joinChannelToken"
                clickType = rInt(2)
                content = "<font color=\"#FFFF5E\">test</font>" + "为主播开通了尊贵守护，与主播岁岁月月感情不渝"
                // Branch 1 sets a left icon, branch 2 sets both left and right icons, and any
                // other value keeps the default icon with no extra icons.
                when (rInt(4)) {
                    1 -> {
                        icon =
                            "http://img.example/banner/icon_b.png"
                        extData.put(
                            "leftIcon",
                            "http://logo.example/avatar/sample.jpg"
                        )
                    }
                    2 -> {
                        icon =
                            "http://img.example/banner/icon_c.png"
                        extData.put(
                            "leftIcon",
                            "http://logo.example/avatar/sample.jpg"
                        )
                        extData.put(
                            "rightIcon",
                            "http://logo.example/avatar/sample.jpg"
                        )
                    }
                    else -> {
                    }
                }
            }
    }

    companion object {
        val EMPTY = BannerInfo()
        /**
         * Lets callers write BannerBroadcastReceiver[activity], and ViewModelProviders returns the
         * same instance for that activity each time.
         */
        operator fun get(ctx: FragmentActivity): BannerBroadcastReceiver =
            ViewModelProviders.of(ctx)[BannerBroadcastReceiver::class.java]
    }

    override fun onCleared() {
        d?.dispose()
    }

    fun clear() {
        // Emitting EMPTY keeps the subject open, and it becomes the value replayed to new
        // subscribers.
        broadcastDataStream.onNext(EMPTY)
    }
}
