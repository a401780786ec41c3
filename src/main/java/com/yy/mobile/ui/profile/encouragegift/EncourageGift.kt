/*
 * Drives one timed encourage-gift prompt: after a configured delay it shows the prompt, hides it
 * again if nothing was sent within the show time, and sends the configured gift repeatedly on
 * click. State leaves through two LiveData flags, isShowView and isGiftSent. onStartCount resets
 * both flags and starts the timer, onSendGift sends and schedules a hide, onClear stops the
 * timers, and onDestroy also cancels pending sends. Clicks and ignored showings are reported to
 * LimitEncourageManager, whose limit flag can skip later counts.
 */
package com.yy.mobile.ui.profile.encouragegift

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.duowan.mobile.entlive.events.IGiftComboClient_resetCombo_EventArgs
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.gift.IGiftCore
import com.yymobile.core.statistic.IDataReportCore

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

/**
 * 连续鼓励礼物
 */
class EncourageGift(
    val giftConfigInfo: GiftConfigRepository.EncourageGiftInfo,
    val onGiftNotSend: () -> Unit
) {
    companion object {
        private const val TAG = "EncourageGift"
    }
    /**
     * 发送礼物
     */
    private val mSendGiftDisposable = CompositeDisposable()
    /**
     * 倒计时
     */
    val mCompositeDisposable = CompositeDisposable()
    private val channelCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
    val statistic: IDataReportCore? = Spdt.ofOrNull(IDataReportCore::class.java)
    /**
     * Exposed read-only but backed by MutableLiveData, which the methods here cast to; LiveData
     * requires setting value on the main thread.
     */
    val isGiftSent: LiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val isShowView: LiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun onStartCount(onShow: () -> Unit = {}) {
        MLog.info(TAG, "resetData")
        // Dropping earlier timers first keeps a stale hide tick from a previous count from firing.
        mCompositeDisposable.clear()
        (isShowView as MutableLiveData<Boolean>).value = false
        (isGiftSent as MutableLiveData<Boolean>).value = false
        // Cleared here so the first-tick check only reacts to the gift component being shown after
        // this count began.
        GiftConfigRepository.isGiftComponentShowed = false
        if (LimitEncourageManager.isLimitShowEncourage) {
            MLog.info(TAG, "three times not click, and in limit period.")
            return
        }
        val spdt = Spdt.of(SpdtEncourageGift::class.java)
        // Emits 0 after timeout seconds and 1 after a further viewShowTime seconds, then
        // completes; timeout 10 and show time 5 give a show at 10 s and a possible hide at 15 s.
        mCompositeDisposable.add(Flowable.intervalRange(0, 2, giftConfigInfo.timeout, spdt.viewShowTime, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == 0L) {
                    MLog.info(TAG, "encourage gift show")
                    onShow()

                    // For the first gift in the sequence, the prompt is skipped when the gift
                    // component was shown in the meantime.
                    if (!(giftConfigInfo.seqNum == 1 && GiftConfigRepository.isGiftComponentShowed)) {
                        (isShowView as MutableLiveData<Boolean>).value = true
                        (isGiftSent as MutableLiveData<Boolean>).value = false
                    }
                }
                // 连续鼓励礼物没有点击，那么就auto hide礼物按钮
                if(it != 0L && isGiftSent.value != true){
                    // A successful send makes this tick do nothing, since the 3-second timer from
                    // onSendGift hides the prompt instead.
                    MLog.info(TAG, "encourage gift hide")
                    (isShowView as MutableLiveData<Boolean>).value = false
                    onGiftNotSend()

                    // 统计3次都不点击的case
                    LimitEncourageManager.onGiftNotSend()
                }
            }, RxUtils.errorConsumer(TAG)))
    }

    fun onSendGift() {
        statistic?.reportOnClickGift()
        LimitEncourageManager.onGiftSend()

        // The callback runs once per successful send with the running success count.
        onClickSendGift(giftConfigInfo) {
            statistic?.reportOnSendGiftSuccess()
            MLog.info(TAG, "onGiftSendSuc:$it")
            RxBus.getDefault().post(IGiftComboClient_resetCombo_EventArgs())

            // Only the first success sets isGiftSent and starts the hide timer, so a count of 3
            // schedules one hide, not three.
            if (it == 1) {
                (isGiftSent as MutableLiveData<Boolean>).value = true
                // Held in mCompositeDisposable, so onClear or a new onStartCount cancels the
                // pending hide.
                mCompositeDisposable.add(Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        (isShowView as MutableLiveData<Boolean>).value = false
                    }, RxUtils.errorConsumer(TAG)))
            }

        }

    }

    private fun onClickSendGift(giftInfo: GiftConfigRepository.EncourageGiftInfo, onGiftSendSuc: (Int) -> Unit) {
        MLog.info(TAG, "onClickSendGift,the gift info is:$giftInfo")

        // Local to this call, so each click counts from 1.
        var sucCount = 0
        // repeat resubscribes after each completion, so a count of 3 sends the gift three times in
        // sequence; an error stops the remaining sends.
        ICoreManagerBase.getCore(IGiftCore::class.java).sendGiftWithResult(
            giftInfo.giftId, channelCore.currentTopMicId, 1, 1).repeat(giftInfo.count)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // 每次送礼成功后累计次数
                sucCount++
                onGiftSendSuc(sucCount)
            }, {
                MLog.info(TAG, "onClickSendGift error:$it")
            })
            .apply { mSendGiftDisposable.add(this) }

    }

    fun onClear() {
        MLog.info(TAG, "onClear")
        // A prompt cleared while visible and unsent counts as ignored, like the auto-hide tick.
        if (isShowView.value == true && isGiftSent.value != true) {
            // 统计3次都不点击的case.
            LimitEncourageManager.onGiftNotSend()
        }

        // Only timers stop here; sends in flight keep running until onDestroy clears
        // mSendGiftDisposable.
        mCompositeDisposable.clear()
    }

    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        onClear()
        mSendGiftDisposable.clear()
    }
}
