/*
 * Runs the sports quiz entrance in a channel. After a channel join it checks a whitelist, then
 * asks the server whether the entrance is open, and only then listens for quiz results and shows
 * the tips. A separate entrance-change broadcast can close the entrance at any time, and H5 pushes
 * are then ignored. Each async task is held in its own Disposable field. Leaving the channel or
 * destroying the controller disposes all four, and the tips flag is reset for each channel.
 */
package com.yy.mobile.ui.guess.controller

import android.text.TextUtils

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.guess.ILiveGuessView
import com.yy.mobile.ui.webview.event.WebViewPopupComponentDismissEvent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.guess.ILiveGuessCore
import com.yymobile.core.guess.protocol.LiveGuessProtocols
import com.yymobile.core.h5push.H5PushRsp
import com.yymobile.core.mobilelive.IMobileLiveCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class EntertaimentSportGuessController : BaseGuessController() {
    private var mQueryEntranceDisposable: Disposable? = null
    private var mDelayHideGuessViewTimer: Disposable? = null
    private var mGuessResultDisposable: Disposable? = null
    private var mEntranceChangeDisposable: Disposable? = null
    /**
     * Set true by a query reply with resultCode 0 and busiCode 3 or 4, or by a platform-2
     * entrance-change broadcast with a non-zero busiCode. While it is true, onReceiveH5Push
     * returns early.
     */
    var mHasCloseEntrance = false
    /**
     * Limits the tips to one showing per channel, and onLeaveChannel resets it.
     */
    private var mHasShowGuessTipsInCurChannel = false
    private var mEntertaimentSportGuessControllerSniperEventBinder: EventBinder<EntertaimentSportGuessController>? = null
    override fun onCreate(guessView: ILiveGuessView) {
        super.onCreate(guessView)
    }

    override val guessBiz: String get() {
        return SPORT_GUESS_BIZ
    }

    /**
     * Whenever this bus event arrives, it asks the guess view to run its refreshDiamond web
     * method. Nothing happens if mGuessView is null.
     */
    @BusEvent
    fun onOldWebDismiss(eventArgs: WebViewPopupComponentDismissEvent) {
        mGuessView?.excuetWebMethod("refreshDiamond")
    }


    override fun onJoinChannelSuccess() {
        super.onJoinChannelSuccess()
        // The query and the entrance-change listener start only after a successful join, and
        // onLeaveChannel stops them again.
        queryGuessEntrance()
        registEntranceChangeBroadCast()
    }

    override fun onLeaveChannel(evetArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        super.onLeaveChannel(evetArgs)
        cancelQueryEntrance()
        unRegistGuessResultBroadcast()
        unRegistEntranceChangeBroadCast()
        stopDelayHideTime()
        mHasShowGuessTipsInCurChannel = false
    }

    private fun queryGuessEntrance() {
        // A query that is still in flight is not repeated. A null or disposed disposable lets a
        // new one start.
        if (mQueryEntranceDisposable != null && !mQueryEntranceDisposable!!.isDisposed) return
        MLog.debug(TAG, "queryGuessEntrance")
        mQueryEntranceDisposable = ICoreManagerBase.getCore(ILiveGuessCore::class.java)!!
                .isInEntertaimentSportGuestWhiteList().flatMap {
                    MLog.debug(TAG, "queryGuessEntrance->isInWhiteList:$it")
                    // A user outside the whitelist gets false at once and no entrance request is
                    // sent.
                    if (!it) Flowable.just(false) else sendQueryEntranceReq()
                }.observeOn(AndroidSchedulers.mainThread()).subscribe( {
                    MLog.info(TAG, "queryGuessEntrance result ->$it")
                    // Only an explicit true opens the entrance. A false, or an error routed to the
                    // error consumer, leaves the view untouched.
                    if (it == true) {
                        showGuessView()
                        showGuessTips(3000L)
                    }
                }, {
                    RxUtils.errorConsumer(TAG, "queryGuessEntrance error").accept(it)
                })
    }

    fun sendQueryEntranceReq(): Flowable<Boolean> {
        return sendRequest(LiveGuessProtocols.QueryEntertainmentSportEntranceResp::class.java, LiveGuessProtocols.QueryEntertainmentSportEntranceReq().apply {
            isAnchor = if (ICoreManagerBase.getCore(IMobileLiveCore::class.java)!!.isLoginUserMobileLive()) 1 else 0
        }).map {
            MLog.info(TAG, "sendQueryEntranceReq->resultCode:${it.resultCode},busiCode:${it.busiCode}")
            // For example, resultCode 0 with busiCode 3 marks the entrance closed and yields
            // false. busiCode 1 yields true and leaves it open. Any non-zero resultCode yields
            // false and clears the closed flag. This side effect runs before the observeOn switch
            // to the main thread.
            mHasCloseEntrance = it.resultCode == 0 && (it.busiCode == 3 || it.busiCode == 4)
            it.resultCode == 0 && it.busiCode == 1
        }
    }

    private fun cancelQueryEntrance() {
        RxUtils.dispose(mQueryEntranceDisposable)
    }

    /**
     * This only registers the result broadcast. Repeated calls are harmless because of the guard
     * in registGuessResultBroadcast.
     */
    fun showGuessView() {
        registGuessResultBroadcast()
    }

    override fun onReceiveH5Push(h5PushRsp: H5PushRsp) {
        if (mHasCloseEntrance) {
            MLog.debug(TAG, "onReceiveH5Push entrance has close")
            return
        }
        super.onReceiveH5Push(h5PushRsp)
        showGuessTips(3000L)
        // showTime is read as whole seconds. For example, "30" hides the view 30 seconds after
        // this push.
        val showTime = h5PushRsp.extendInfo?.get("showTime")
        MLog.debug(TAG, "onReceiveH5Push->showTime$showTime")
        if (showTime != null && !TextUtils.isEmpty(showTime)) {
            delayHideGuessView(showTime.toLong())
        }
    }

    private fun delayHideGuessView(delayHideTime: Long) {
        // Any earlier timer is cancelled first, so only the most recent push decides when the view
        // hides.
        stopDelayHideTime()
        showGuessView()
        mDelayHideGuessViewTimer = Flowable.timer(delayHideTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe( {
                    hideGuessView()
                }, {
                    RxUtils.errorConsumer(TAG, "delayHideGuessView error").accept(it)
                })
    }

    private fun stopDelayHideTime() {
        RxUtils.dispose(mDelayHideGuessViewTimer)
    }

    override fun showGuessTips(delayHideTime: Long) {
        if (!mHasShowGuessTipsInCurChannel) {
            super.showGuessTips(delayHideTime)
        }
        // The flag is set even when the tips were not shown, so later calls in the same channel
        // stay silent.
        mHasShowGuessTipsInCurChannel = true
    }

    private fun registGuessResultBroadcast() {
        if (mGuessResultDisposable != null && !mGuessResultDisposable!!.isDisposed) return
        mGuessResultDisposable = registBroadcast(LiveGuessProtocols.SportGuessResultRsp::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    val result = it.result
                    // Results flagged as not in the channel are logged and dropped without being
                    // shown.
                    if (!result.isInChannel) {
                        MLog.info(TAG, "receiveGuessResult and not in channel")
                        return@subscribe
                    }
                    MLog.info(TAG, "receiveGuessResult->${it.result}")
                    showGuessResult(it.result)
                }, {
                    RxUtils.errorConsumer(TAG, "registGuessResultBroadcast error").accept(it)
                })
    }

    private fun unRegistGuessResultBroadcast() {
        RxUtils.dispose(mGuessResultDisposable)
    }

    private fun registEntranceChangeBroadCast() {
        if (mEntranceChangeDisposable != null && !mEntranceChangeDisposable!!.isDisposed) return
        mEntranceChangeDisposable = registBroadcast(LiveGuessProtocols.SportEntranceChangeRsp::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    MLog.info(TAG, "receiveEntranceChange->platform:${it.plateform},busiCode:${it.busiCode},msg:${it.msg}")
                    // Only platform 2 changes are acted on. busiCode 0 clears the closed flag but
                    // does not query again. Any other code closes the entrance.
                    if (it.plateform == 2) {
                        mHasCloseEntrance = it.busiCode != 0
                        if (it.busiCode != 0) {
                            onGuessCloseByProduct()
                        }
                    }
                }, {
                    RxUtils.errorConsumer(TAG, "registEntranceChangeBroadCast error").accept(it)
                })
    }

    /**
     * On top of the base behavior, it cancels a pending query and the hide timer. Both broadcasts
     * stay registered until leave or destroy.
     */
    override fun onGuessCloseByProduct() {
        super.onGuessCloseByProduct()
        cancelQueryEntrance()
        stopDelayHideTime()
    }

    private fun unRegistEntranceChangeBroadCast() {
        RxUtils.dispose(mEntranceChangeDisposable)
    }

    /**
     * It releases the same four subscriptions as onLeaveChannel, so nothing outlives the
     * controller.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelQueryEntrance()
        unRegistGuessResultBroadcast()
        unRegistEntranceChangeBroadCast()
        stopDelayHideTime()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (mEntertaimentSportGuessControllerSniperEventBinder == null)
            mEntertaimentSportGuessControllerSniperEventBinder = `EntertaimentSportGuessController$$EventBinder`()
        mEntertaimentSportGuessControllerSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mEntertaimentSportGuessControllerSniperEventBinder != null)
            mEntertaimentSportGuessControllerSniperEventBinder?.unBindEvent()
    }

    companion object {
        private const val TAG = "EntertaimentSportGuessController"
        private const val SPORT_GUESS_BIZ = "sportQuiz"
    }

}
