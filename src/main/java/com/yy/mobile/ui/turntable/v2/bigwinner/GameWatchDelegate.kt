/*
 * Connects the big-winner component's start-watch and cancel-watch buttons to watch-mode changes,
 * and runs the short countdown that leads into the winner lottery. onInit subscribes both click
 * streams into one composite. onDispose releases them together with any countdown still running.
 * startWatch turns watch mode on, resets the game state and view, and asks IBigWinnerCore to begin
 * watching. onStartWatchGame then shows the cancel button, fills the score lists and seat info,
 * and starts a countdown that ends in startWinnerLottery.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner

import android.view.View
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class GameWatchDelegate(val component: BigWinnerComponent) {
    companion object {

        const val TAG = "GameWatchDelegate"

    }

    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Holds only the latest countdown. It is kept outside the composite so stopCountdown can
     * cancel it without dropping the click subscriptions.
     */
    private var mCountdownDisposable: Disposable? = null

    fun onInit() {
        //取消观战
        mCompositeDisposable.add(ViewUtils.clicks(component.mCancelWatchBtn, 1000)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stopWatch()
            }
        )
        //开始观战
        mCompositeDisposable.add(
            ViewUtils.clicks(component.mStartWatchBtn, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // Clicks for which checkNetToast returns false are dropped, so neither
                    // startWatch nor the statistic event runs for them.
                    component.checkNetToast()
                }
                .subscribe {
                    startWatch()
                    val pro = Property()
                    (ICoreManagerBase.getCore(IHiidoStatisticCore::class.java) as IHiidoStatisticCore).sendEventStatistic(
                        LoginUtil.getUid(),
                        "51010", "0037", pro)
                }
        )


    }

    fun onDispose() {
        // clear disposes the click subscriptions but leaves the composite usable, so a later
        // onInit can add new ones.
        mCompositeDisposable.clear()
        mCountdownDisposable?.dispose()
    }

    fun startWatch() {
        MLog.info(TAG, "startWatch")
        component.watchMode(true)
        component.resetGameStatus()
        component.resetGameView()
        (ICoreManagerBase.getCore(IBigWinnerCore::class.java) as IBigWinnerCore).startWatch()
        component.startAndWatchBtnEnable(false)
    }

    fun stopWatch() {
        MLog.info(TAG, "stopWatch")
        component.watchMode(false)
        component.resetGameStatus()
        component.resetGameView()
    }

    /**
     * Hides the cancel button and cancels the countdown, but leaves watch mode and the click
     * subscriptions as they are.
     */
    fun reset() {
        hideCancelWatchBtn()
        stopCountdown()
    }

    fun onStartWatchGame() {
        MLog.info(TAG, "onStartWatchGame")
        // Cancels any earlier countdown first. Otherwise its listener would keep writing to the
        // broadcast and could call startWinnerLottery a second time.
        stopCountdown()
        showCancelWatchBtn()
        component.fillDataIntoAllBackSideScoreList()
        component.updateWatchSeatInfo()
        //更新广播语

        mCountdownDisposable = CountDownUtil.startCountdown(3, object : OnCountDownListener {
            override fun onCountdown(count: Int, isFinished: Boolean) {
                component.updateBroadcast("准备开始 ${count}")
                if (isFinished) {
                    component.startWinnerLottery()
                }
            }
        })
    }

    fun showCancelWatchBtn() {
        component.mCancelWatchBtn.visibility = View.VISIBLE
    }

    fun hideCancelWatchBtn() {
        // INVISIBLE rather than GONE keeps the button's layout space, so nearby views do not shift
        // when it toggles.
        component.mCancelWatchBtn.visibility = View.INVISIBLE
    }


    fun stopCountdown() {
        mCountdownDisposable?.dispose()
    }


}
