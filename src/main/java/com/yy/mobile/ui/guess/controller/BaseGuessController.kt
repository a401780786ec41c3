/*
 * Drives a live guessing UI for an ILiveGuessView. While a channel is joined, it subscribes to H5
 * push broadcasts and passes pushes whose biz equals guessBiz to a web method on the view. Guess
 * results go through a GuessResultQueueManager whose callback allows a popup only while not paused
 * and with no result showing; both resume and popup dismissal ask the queue for the next one.
 * Leaving the channel tears down the push subscription, the view popups and the tip timer, and
 * onDestroy also unbinds events. onCreate must run first, since it stores the view and builds the
 * result manager.
 */
package com.yy.mobile.ui.guess.controller

import android.text.TextUtils
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.CloseQuizWebDialogEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.guess.ILiveGuessView
import com.yy.mobile.ui.guess.result.GuessResult
import com.yy.mobile.ui.guess.result.GuessResultPopupDismissEvent
import com.yy.mobile.ui.guess.result.GuessResultQueueManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.protos.IEntProtocol
import com.yymobile.core.guess.protocol.GuessResultProtocolData
import com.yymobile.core.h5push.H5PushRsp
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

open class BaseGuessController : IGuessController, EventCompat {
    /**
     * Created lazily on the first bind and reused for later bind and unbind calls.
     */
    private var mBaseGuessControllerSniperEventBinder: EventBinder<BaseGuessController>? = null
    protected var mGuessResultManager: GuessResultQueueManager? = null
    protected var mGuessView: ILiveGuessView? = null
    private var mH5PushDisposable: Disposable? = null
    private var mDelayHideGuessTipTimer: Disposable? = null
    /**
     * Set by onPause and cleared by onResume; the result-queue callback reads it to hold back
     * popups while paused.
     */
    protected var mHasPaused = false
    override fun onEventBind() {
        if (mBaseGuessControllerSniperEventBinder == null) {
            mBaseGuessControllerSniperEventBinder = `BaseGuessController$$EventBinder`()
        }
        mBaseGuessControllerSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mBaseGuessControllerSniperEventBinder != null) {
            mBaseGuessControllerSniperEventBinder!!.unBindEvent()
        }
    }

    /**
     * Events are bound first so that join and leave events after creation are seen, while
     * checkIsInChannel covers a channel that was already joined before creation.
     */
    override fun onCreate(guessView: ILiveGuessView) {
        onEventBind()
        mGuessView = guessView
        checkIsInChannel()
        initResultManager()
    }

    private fun initResultManager() {
        mGuessResultManager = GuessResultQueueManager(object : GuessResultQueueManager.Callback {
            // A result popup may only be shown while resumed and when none is already visible
            override fun canShowGameResultPopup(): Boolean {
                return !(mHasPaused || mGuessView != null && mGuessView!!.isGuessResultShowing())
            }

            override fun showPopup(results: ArrayList<GuessResult>?) {
                if (mGuessView != null) {
                    mGuessView!!.showGuessResult(results)
                }
            }
        })
    }

    /**
     * A topSid above zero counts as being in a channel, so the join handler runs at once. With no
     * link core, no channel info or a topSid of zero, push registration waits for a join event.
     */
    private fun checkIsInChannel() {
        val linkCore = ICoreManagerBase.getChannelLinkCore()
        val info = if (linkCore == null) null else linkCore.currentChannelInfo
        if (info != null) {
            if (info!!.topSid > 0) {
                MLog.debug(TAG, "checkIsInChannel")
                onJoinChannelSuccess()
            }
        }
    }

    override val guessBiz: String
        get() = "quiz"

    /**
     * Null here, so onReceiveH5Push forwards nothing unless a subclass supplies a method name.
     */
    override val refreshWebMethodName: String?
        get() = null

    /**
     * Reached only for pushes whose biz matches guessBiz. A null or empty method name drops the
     * push.
     */
    override fun onReceiveH5Push(h5PushRsp: H5PushRsp) {
        MLog.info(TAG, "onReceiveH5Push")
        val refreshMethod: String? = refreshWebMethodName
        if (refreshMethod != null) {
            if (!TextUtils.isEmpty(refreshMethod)) {
                MLog.debug(TAG, "onReceiveH5Push->" + h5PushRsp.json)
                if (mGuessView != null) {
                    mGuessView!!.excuetWebMethod(refreshMethod, h5PushRsp.json)
                }
            }
        }
    }

    @BusEvent()
    fun onJoinChannelSuccess(eventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        onJoinChannelSuccess()
    }

    /**
     * An override that skips super leaves no push subscription, because this is the only place
     * that registers it.
     */
    protected open fun onJoinChannelSuccess() {
        MLog.debug(TAG, "onJoinChannelSuccess")
        registH5Push()
    }

    @BusEvent()
    open fun onLeaveChannel(evetArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.debug(TAG, "onLeaveChannel")
        unRegistH5Push()
        hideGuessView()
        stopDelayHideGuessTipTimer()
    }

    override fun hideGuessView() {
        if (mGuessView != null) {
            mGuessView!!.dismissWebPopupComponent()
        }
        if (mGuessView != null) {
            mGuessView!!.hideGameQuizTips()
        }
    }

    @BusEvent()
    fun onCloseQuizWebDialog(event: CloseQuizWebDialogEvent) {
        MLog.debug(TAG, "onCloseQuizWebDialog")
        if (mGuessView != null) {
            mGuessView!!.dismissWebPopupComponent()
        }
    }

    /**
     * For example, showGuessTips(3000) shows the tips now and hides them 3000 ms later on the main
     * thread. A second call while that timer is live does not restart it, so the first deadline
     * stands. A delay of 0 or less leaves the tips shown until hideGuessTips is called.
     */
    override fun showGuessTips(delayHideTime: Long) {
        if (mGuessView != null) {
            mGuessView!!.showQuizTips()
        }
        if (delayHideTime > 0) {
            // Hide the tips when the delay elapses or the timer is cancelled
            if (mDelayHideGuessTipTimer == null || mDelayHideGuessTipTimer!!.isDisposed) {
                // onNext and doOnTerminate can both call hideGuessTips for the same timer, so one
                // expiry may hide the tips twice.
                mDelayHideGuessTipTimer = Flowable.timer(delayHideTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnCancel { hideGuessTips() }.doOnTerminate { hideGuessTips() }.subscribe({ hideGuessTips() }, RxUtils.errorConsumer(TAG, "showGuessTips timer error"))
            }
        }
    }

    override fun hideGuessTips() {
        if (mGuessView != null) {
            mGuessView!!.hideGameQuizTips()
        }
    }

    protected open fun stopDelayHideGuessTipTimer() {
        RxUtils.dispose(mDelayHideGuessTipTimer)
    }

    override fun onGuessCloseByProduct() {
        stopDelayHideGuessTipTimer()
        hideGuessView()
    }

    override fun onResume() {
        mHasPaused = false
        if (mGuessResultManager != null) {
            mGuessResultManager!!.tryToShowNextPopup()
        }
    }

    override fun onPause() {
        mHasPaused = true
    }

    /**
     * mGuessResultManager is kept, but with mGuessView null its showPopup callback does nothing.
     */
    override fun onDestroy() {
        onEventUnBind()
        unRegistH5Push()
        stopDelayHideGuessTipTimer()
        mGuessView = null
    }

    /**
     * Converts the protocol data with GuessResult.from, then queues it the same way as the list
     * overload.
     */
    override fun showGuessResult(result: GuessResultProtocolData?) {
        showGuessResult(GuessResult.from(result))
    }

    override fun showGuessResult(results: ArrayList<GuessResult>?) {
        if (mGuessResultManager != null) {
            mGuessResultManager!!.showOrQueue(results)
        }
    }

    /**
     * The current result is hidden before the queue is asked for the next one, so the callback's
     * showing check can pass.
     */
    @BusEvent()
    fun onGuessResultPopupDismiss(eventArgs: GuessResultPopupDismissEvent) {
        if (mGuessView != null) {
            mGuessView!!.hideGuessResult()
        }
        if (mGuessResultManager != null) {
            mGuessResultManager!!.tryToShowNextPopup()
        }
    }

    /**
     * Gives subclasses a typed Flowable of responses for a request sent through the entity core.
     */
    protected fun <T : IEntProtocol> sendRequest(rspClass: Class<T>, entProtocol: IEntProtocol): Flowable<T> {
        val flowable = ICoreManagerBase.getEntCore().sendAsFlowable(rspClass, entProtocol) as Flowable<T>
        return flowable
    }

    protected fun <T : IEntProtocol> registBroadcast(broadcastClass: Class<T>): Flowable<T> {
        val flowble = ICoreManagerBase.getEntCore().registerBroadcast(broadcastClass) as Flowable<T>
        return flowble
    }

    protected fun registH5Push() {
        // Keeps a single live subscription when the join path runs both from checkIsInChannel and
        // from the join event.
        if (mH5PushDisposable != null && !mH5PushDisposable!!.isDisposed()) {
            return
        }
        mH5PushDisposable = registBroadcast(H5PushRsp::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe({ rsp ->
            if (!TextUtils.equals(guessBiz, rsp.biz)) {
                MLog.debug(TAG, "receiveH5push:" + rsp.biz + ',' + guessBiz)
            } else {
                onReceiveH5Push(rsp)
            }
        }, RxUtils.errorConsumer(TAG, "registH5Push error"))
    }

    /**
     * The field stays non-null after disposal, and the isDisposed check in registH5Push still
     * allows a later join to subscribe again.
     */
    protected fun unRegistH5Push() {
        RxUtils.dispose(mH5PushDisposable)
    }

    companion object {
        private val TAG = "BaseGuessController"
    }
}
