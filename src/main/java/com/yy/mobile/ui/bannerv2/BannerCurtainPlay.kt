/*
 * Turns a subclass-supplied stream of banner info into curtain plays. On creation it hands
 * getBannerInfoBroadcast to the activity's BannerBroadcastReceiver and subscribes, on the io
 * scheduler, to what register() emits. For each item other than EMPTY it builds a BannerView and
 * asks it to play itself. The single subscription is kept in disposable, which onDestroy releases
 * before clearing the receiver.
 */
package com.yy.mobile.ui.bannerv2

import android.os.Bundle

import com.google.gson.Gson
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class BannerCurtainPlay : Component<MvpPresenter<MvpView>, MvpView>(), MvpView {

    companion object {
        private const val TAG = "BannerCurtainPlay"
    }

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.run {
            BannerBroadcastReceiver.get(this).startSubscribeBannerInfo {
                getBannerInfoBroadcast()
            }.run {
                // Drops any earlier subscription so a repeated onCreate does not leave two
                // listeners creating banners.
                disposable?.dispose()
                disposable = this.register().subscribeOn(Schedulers.io())?.subscribe({
                    if (it != BannerBroadcastReceiver.EMPTY) {
                        MLog.debug(TAG, "receive banner info: ${Gson().toJson(it)}")
                        BannerView(it, activity, isAudience()).apply {
                            requestSelfPlay(activity)
                        }
                    }
                }, {
                    MLog.error(TAG, it)
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Disposed before the receiver is cleared, so no item reaches this component after
        // destruction starts.
        disposable?.dispose()
        super.onDestroy()
        activity?.run {
            BannerBroadcastReceiver.get(this).clear()
        }
    }

    abstract fun getBannerInfoBroadcast(): Flowable<BannerInfo>?

    abstract fun isAudience(): Boolean
}
