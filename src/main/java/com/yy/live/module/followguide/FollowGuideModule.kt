/*
 * Shows a follow guide in a live channel. After a channel join, it waits a delay taken from config
 * and then shows a popup with a random tip under the follow icon, at most three times per day. A
 * paid gift, or a free gift whose result code is 0, also triggers a follow. That path subscribes
 * to the channel's uid and shows a custom toast, with repeat triggers debounced. Event bus binding
 * starts at construction and is undone in onDestroyView.
 */
package com.yy.live.module.followguide

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.subscribe.ISubscribeCore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * 关注引导
 *
 * 横屏无法进行关注操作，不会显示关注引导
 * 如果已经关注，不再弹出关注引导
 * 如果频道内无关注按钮，不再弹出关注引导
 */
class FollowGuideModule(private val fragment: IFollowGuideFragment, private val isOfficial: Boolean) : EventCompat {

    private val TAG = "FollowGuideModule"
    /**
     * The date is read once, when the module is built, so the daily counter key stays the same for
     * the life of this instance, even past midnight.
     */
    private val FOLLOW_GUIDE_TIPS_SHOW_TIME = getDate() + "_follow_guide_tips_show_time"
    private var disposable: Disposable? = null
    private var tipsPopupWindow: FollowTipsPopupWindow? = null
    private var toast: Toast? = null
    private val commonPref = CommonPref.instance()
    /**
     * Set only inside the config callback, so startTimer and getRandomTips throw if called before
     * hasInitData becomes true.
     */
    lateinit var configInfo: ConfigInfo
    var hasInitData = false
    private var lastShowTime = -1L
    lateinit var configItems: List<ConfigItem>

    fun onJoinChannelSuccess() {
        MLog.info(TAG, "onJoinChannelSuccess() invoked.")
        MLog.info(TAG, "follow_guide_tips_show_time: $FOLLOW_GUIDE_TIPS_SHOW_TIME")
        // A stored count of 3 or more for today stops the guide for the rest of the day.
        if (getShowTipsTime() < 3) {
            if (hasInitData) {
                startTimer()
            } else {
                CommonConfigFactory.getCommonConfig(10005) {
                    configInfo = it
                    configItems = configInfo.data
                    hasInitData = true
                    startTimer()
                }
            }
        }
    }

    fun startTimer() {
        MLog.info(TAG, "startTimer() invoked.")
        MLog.info(TAG, "configInfo: $configInfo\nconfigItems: $configItems")
        // Delays by watchTime seconds, then runs showTips on the main thread. The field holds the
        // subscription so dismissAll can cancel a pending show.
        disposable =
                Observable
                        .timer(configInfo.watchTime, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ showTips() })
    }

    fun showTips() {
        MLog.info(TAG, "showTips() invoked.")
        if (checkShowCondition()) {
            return
        }
        val context = fragment.provideContext() ?: return
        if (tipsPopupWindow == null) {
            tipsPopupWindow = FollowTipsPopupWindow(context)
        }
        // If configItems is empty, nothing is shown, though the popup object has already been
        // created.
        tipsPopupWindow?.setGuideTips(getRandomTips() ?: return)
        val followIcon = fragment.getFollowIcon() ?: return
        if (followIcon.visibility == View.VISIBLE) {
            // Anchors below the icon with an x offset of half its width minus 38, so a 100-wide
            // icon gives 12, plus a y offset of 10.
            tipsPopupWindow?.showAsDropDown(followIcon, followIcon.width / 2 - 38, 10)
            // Counted only when the popup is actually shown. A hidden icon adds nothing to the
            // daily count.
            increaseShowTipsTime()
        }
    }

    fun dismissTips() {
        MLog.info(TAG, "dismissTips() invoked.")
        tipsPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                it.dispose()
            }
        }
    }

    private fun showToastAndFollow() {
        MLog.info(TAG, "showToastAndFollow() invoked.")
        // lastShowTime is updated even when a call is skipped. Triggers at 0, 1000 and 2000 ms are
        // each under 1500 apart, so only the first one acts. The initial -1 makes the first gap
        // large.
        val timeDef = System.currentTimeMillis() - lastShowTime
        lastShowTime = System.currentTimeMillis()
        MLog.info(TAG, "timeDef: $timeDef")
        if (timeDef < 1500) {
            return
        }
        (ICoreManagerBase.getCore(ISubscribeCore::class.java) as ISubscribeCore).subscribe(fragment.getUid())
        if (checkShowCondition()) {
            return
        }
        // The toast and its layout are built once, then reused on later calls.
        if (toast == null) {
            toast = Toast(fragment.provideContext())
            toast?.view = LayoutInflater.from(fragment.provideContext()).inflate(R.layout.layout_custom_toast, null)
            toast?.duration = Toast.LENGTH_LONG
        }
        toast?.show()
    }

    private fun cancelToast() {
        MLog.info(TAG, "cancelToast() invoked.")
        toast?.cancel()
    }

    fun dismissAll() {
        disposable?.dispose()
        dismissTips()
        cancelToast()
    }

    /**
     * 返回 true 时不显示：横屏、已登录且已查询到已关注、弹幕输入框显示
     */
    private fun checkShowCondition(): Boolean {
        // && binds tighter than ||, so this reads as: landscape, or (logged in and follow queried
        // and followed), or chat input showing.
        return fragment.isLandscape() || LoginUtil.isLogined() && fragment.hasQueryFollow() && fragment.isFollowed() || fragment.isChatInputShow()
    }

    private fun getRandomTips(): String? {
        return if (configItems.isNotEmpty()) {
            // nextInt(size) returns a value in 0..size-1, which is always a valid index.
            configItems[Random().nextInt(configItems.size)].title
        } else {
            null
        }
    }

    /**
     * 获取已经显示过的次数
     */
    private fun getShowTipsTime(): Int {
        return commonPref.getInt(FOLLOW_GUIDE_TIPS_SHOW_TIME, 0)
    }

    private fun getDate(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
    }

    private fun increaseShowTipsTime() {
        commonPref.putInt(FOLLOW_GUIDE_TIPS_SHOW_TIME, getShowTipsTime() + 1)
    }

    fun onOrientationChanged(isLandscape: Boolean) {
        MLog.info(TAG, "onOrientationChanged() invoked.")
        if (isLandscape) {
            dismissAll()
        }
    }

    // isOfficial 时不弹关注引导
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    fun onSendPaidGift(busEventArgs: IGiftClient_onSendPaidGift_EventArgs) {
        MLog.info(TAG, "onSendPaidGift()" + busEventArgs.mResultCode)
        // A follow is offered only for a successful send (result code 0) from a non-official
        // module when the user does not already follow.
        if (!isOfficial && busEventArgs.mResultCode == 0 && !fragment.isFollowed()) {
            showToastAndFollow()
        }
    }

    // isOfficial 时不弹关注引导
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    fun onSendFreeGiftWithError(busEventArgs: IGiftClient_onSendFreeGiftWithError_EventArgs) {
        MLog.info(TAG, "onSendFreeGiftWithError()" + busEventArgs.mResultCode)
        if (!isOfficial && busEventArgs.mResultCode == 0 && !fragment.isFollowed()) {
            showToastAndFollow()
        }
    }

    private var mFollowGuideModuleSniperEventBinder: EventBinder<FollowGuideModule>? = null

    /**
     * Binding at construction means gift events arrive as soon as the module exists. They keep
     * arriving until onDestroyView unbinds.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        if (mFollowGuideModuleSniperEventBinder == null) {
            // The binder is created at most once and reused on later rebinding.
            mFollowGuideModuleSniperEventBinder = `FollowGuideModule$$EventBinder`()
        }
        mFollowGuideModuleSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mFollowGuideModuleSniperEventBinder?.unBindEvent()
    }

    fun onDestroyView() {
        MLog.info(TAG, "onDestroyView() invoked.")
        // Unbinding first stops gift events from showing a new toast while everything is being
        // dismissed.
        onEventUnBind()
        dismissAll()
    }
}
