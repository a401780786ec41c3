/*
 * Fetches the slide menu channel list and hands it to the attached IRecommendView.
 * getSlideMenuInfo sends a string query to channelUrl on the io scheduler, parses the reply with
 * Gson and emits the data of each module that has the matching type. On the main thread, each
 * emission passes through deduplicationCurrentChannel before the view shows either the empty view
 * or the list. Subscriptions live in a CompositeDisposable, which onDestroy clears.
 */
package com.yy.mobile.ui.recommend

import com.google.gson.Gson
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.utils.CommonParamUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RecommendPresenter : MvpPresenter<IRecommendView>() {
    private val mCompositeDisposable = CompositeDisposable()

    var channelUrl: String

    init {
        // Picks the test or production host from the current EnvUriSetting. Because it is a var,
        // callers can replace it before getSlideMenuInfo runs.
        channelUrl = if (EnvUriSetting.Test == EnvUriSetting.getUriSetting()) "http://test.api.example/nav/live/idx" else "https://api.example/nav/live/idx"
    }

    fun getSlideMenuInfo() {
        mCompositeDisposable.add(Observable.create<List<ChannelInfo>> { emitter ->
            RequestManager.instance().submitStringQueryRequest(channelUrl, CommonParamUtil.fillCommonParam(), ResponseListener<String> {
                if (it != null) {
                    val slideMenuResp = Gson().fromJson(it, SlideMenuResp::class.java)
                    MLog.info(TAG, slideMenuResp.toString())
                    if (!slideMenuResp.data.isEmpty()) {
                        for (lmd in slideMenuResp.data) {
                            //只处理 推荐频道的推荐版块数据
                            if (lmd.type == 10001) {
                                // Each matching module emits on its own, so fillData can be called
                                // more than once per request.
                                emitter.onNext(lmd.data)
                            }
                        }
                    }
                }
            }, ResponseErrorListener {
                // Request errors are only logged and never reach the emitter, so the view stays
                // unchanged.
                MLog.info(TAG, it.toString())
            })
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val tempList = deduplicationCurrentChannel(it.toMutableList())
                    if (tempList.isEmpty()) {
                        view?.onShowEmptyView()
                    } else {
                        view?.onHideEmptyView()
                        view?.fillData(tempList)
                    }
                }, { MLog.info(TAG, it.toString()) })
        )
    }

    //去掉当前所在频道及 type 为 3 的条目
    fun deduplicationCurrentChannel(list: List<ChannelInfo>): List<IRecommendChannleListDatasType> {
         val tempList = ArrayList<ChannelInfo>()
         tempList.addAll(list)

        val iterator = tempList.listIterator()
        while (iterator.hasNext()) {
            val channelInfo = iterator.next()
            // For example, if the current top sid is 5, every entry with sid 5 is removed, and so
            // is every entry of type 3.
            if(channelInfo.sid == ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid || channelInfo.type == 3) {
                iterator.remove()
            }
        }
        return tempList
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    companion object {
        private const val TAG = "RecommendPresenter"
    }
}
