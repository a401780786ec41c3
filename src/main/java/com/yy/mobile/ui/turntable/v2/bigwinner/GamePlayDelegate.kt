/*
 * Drives the big-winner game buttons and broadcast text of a BigWinnerComponent. Click streams on
 * the start and cancel buttons call startGameMatching or cancelGameMatching on IBigWinnerCore.
 * updateBtn and updateBoradcast map the core's curGameStatus to button visibility and text.
 * startCountdown runs a 3-step countdown and then calls startBigWinnerGame, which starts the
 * lottery only once results exist. The mIsCountdown flag is shared between the countdown and the
 * game start, and onDispose ends all subscriptions.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.turntable.bigwinner.IBigWinnerCore
import com.yy.mobile.ui.utils.SafeDrawableUtils
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yyproto.utils.FP
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * description:控制开始、取消匹配及倒计时抽奖等逻辑
 */
class GamePlayDelegate(val component: BigWinnerComponent) {

    companion object {
        val TAG = "GameDelegate"//日志打印
    }

    /**
     * Holds the button click subscriptions; clear in onDispose drops them but leaves the container
     * usable for a later onInit.
     */
    private val mCompositeDisposable = CompositeDisposable()//释放资源
    private var mCountdownDisposable: Disposable? = null//倒计时

    /**
     * A start click goes ahead only when checkNetToast returns true; otherwise the filter drops
     * it.
     */
    fun onInit() {
        //开始按钮点击
        mCompositeDisposable.add(ViewUtils.clicks(component.mStartBtn, 1000L).filter({
            //进行网络检测
            component.checkNetToast()
        }).observeOn(AndroidSchedulers.mainThread()).subscribe({
            //重置状态
            component.resetGameStatus()
            // Both start buttons are disabled before the matching request is sent, so repeated
            // clicks cannot start a second match.
            component.startAndWatchBtnEnable(false)
            ICoreManagerBase.getCore(IBigWinnerCore::class.java).startGameMatching()
        }))
        //取消匹配按钮点击
        mCompositeDisposable.add(ViewUtils.clicks(component.mCancelBtn, 1000L).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
            ICoreManagerBase.getCore(IBigWinnerCore::class.java).cancelGameMatching()
            MLog.info(TAG, "cancel match business error ")
        })
    }

    /**
     * The countdown and query disposables are disposed separately because they are not part of
     * mCompositeDisposable.
     */
    fun onDispose() {
        mCompositeDisposable.clear()//关闭订阅
        mCountdownDisposable?.dispose()//关闭倒计时任务
        mQueryWinnerResultDisposable?.dispose()//关闭查询任务
        mIsCountdown = false
    }

    //更新开始按钮状态组件
    fun showPlayAgainBtn() {
        component.mStartBtn.visibility = View.VISIBLE
        component.mStartWatchBtn.visibility = View.VISIBLE
        component.mCancelBtn.visibility = View.INVISIBLE
        updateStartBtn("再玩一局")
    }

    //隐藏所有按钮
    fun hideAllBtn() {
        component.mStartBtn.visibility = View.INVISIBLE
        component.mStartWatchBtn.visibility = View.INVISIBLE
        component.mCancelBtn.visibility = View.INVISIBLE
    }

    //更新取消按钮状态组件
    fun showCancelBtn() {
        component.mStartBtn.visibility = View.INVISIBLE
        component.mStartWatchBtn.visibility = View.INVISIBLE
        component.mCancelBtn.visibility = View.VISIBLE
    }

    //更新开始按钮状态组件
    fun showJoinBtn() {
        component.mStartBtn.visibility = View.VISIBLE
        component.mStartWatchBtn.visibility = View.VISIBLE
        component.mCancelBtn.visibility = View.INVISIBLE
        updateStartBtn("我要参与")
    }

    /**
     * States 0 to 4 map to join, cancel, hidden, hidden and play-again buttons; any other status
     * leaves the buttons as they are.
     */
    fun updateBtn() {
        //根据游戏阶段设定按钮状态
        when (ICoreManagerBase.getCore(IBigWinnerCore::class.java).curGameStatus) {
            0 -> {
                showJoinBtn()
            }
            1 -> {
                showCancelBtn()
            }
            2 -> {
                hideAllBtn()
            }
            3 -> {
                hideAllBtn()
            }
            4 -> {
                showPlayAgainBtn()
            }
        }
    }

    /**
     * States 2 and 3 keep whatever broadcast text is shown, for example the countdown text, and
     * other values change nothing.
     */
    fun updateBoradcast() {
        //根据游戏阶段设定播报文字
        when (ICoreManagerBase.getCore(IBigWinnerCore::class.java).curGameStatus) {
            0 -> {
                component.updateBroadcast("9人依次抽奖，中奖最大者通吃全部奖品")
            }
            1 -> {
                component.updateBroadcast("正在匹配玩家...")
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
                component.updateBroadcast("比赛结束")
            }
        }
    }

    //开始倒计时，这里为3
    fun startCountdown() {
        MLog.info(TAG, "doStartCountDown")
        //先停止之前的倒计时
        stopCountdown()
        //倒计时开启
        mIsCountdown = true
        // Each tick shows the remaining count. On the final tick stopCountdown runs first, because
        // it clears mIsCountdown, and startBigWinnerGame refuses to start while that flag is true.
        mCountdownDisposable = CountDownUtil.startCountdown(3, object : OnCountDownListener {
            override fun onCountdown(count: Int, isFinished: Boolean) {
                MLog.debug(TAG, "countdown :" + count)
                component.updateBroadcast("准备开始 $count")
                if (isFinished) {
                    //倒计时结束，进入抽奖阶段
                    MLog.debug(TAG, "countdown finished")
                    stopCountdown()
                    val success = startBigWinnerGame()
                    // Results not yet available: the broadcast says the system is drawing, and the
                    // game waits to be started by another call.
                    if (!success) {
                        component.updateBroadcast("系统正在抽奖...")
                    }
                }
            }
        })
        //启动查询阶段
        startQueryWinnerResultTask()
    }

    /**
     * Returns true only when the core holds a result with a non-empty bigWinnerResults list and no
     * countdown is running; in that case the score panel is filled before the lottery animation
     * starts.
     */
    fun startBigWinnerGame(): Boolean {
        MLog.info(TAG, "startBigWinnerGame")
        //拿到抽奖结果
        val result = ICoreManagerBase.getCore(IBigWinnerCore::class.java).winnerResults
        //判断服务器返回参数是否成功
        return if (result != null && !FP.empty(result.bigWinnerResults) && !mIsCountdown) {
            //停止抽奖查询查询结果
            stopQueryWinnerResultTask()
            //计分面板填充数据
            component.fillDataIntoAllBackSideScoreList()
            //开始抽奖
            component.startWinnerLottery()

            true
        } else {
            MLog.debug(TAG, "winner result error: $result iscountdown: $mIsCountdown")
            false
        }
    }

    //停止倒计时
    fun stopCountdown() {
        // The flag is cleared before disposing, so startBigWinnerGame can proceed even when no
        // countdown was active.
        mIsCountdown = false
        mCountdownDisposable?.let { it.dispose() }
    }

    //重置游戏状态
    fun reset() {
        stopCountdown()
        stopQueryWinnerResultTask()
        updateBtn()
        updateBoradcast()
    }

    /**
     * Disposed by stopQueryWinnerResultTask and onDispose.
     */
    private var mQueryWinnerResultDisposable: Disposable? = null
    /**
     * Set while the 3-step countdown runs and cleared by stopCountdown and onDispose; it blocks
     * startBigWinnerGame.
     */
    private var mIsCountdown = false

    //定时查询抽奖结果，目前未启用
    fun startQueryWinnerResultTask() {
    }

    //停止定时查询
    fun stopQueryWinnerResultTask() {
        mQueryWinnerResultDisposable?.let { it.dispose() }
    }

    //更新开始按钮文字
    private fun updateStartBtn(text: String) {
        // The placeholder marks where the icon span goes; for "我要参与" the text is "我要参与[JUAN]x10"
        // and the span covers indices 4 to 10.
        val juanHolder = "[JUAN]"
        val context = component.context
        val finalBtnText = StringBuilder(text).append(juanHolder)
                .append("x10").toString()
        val juanPosition = finalBtnText.indexOf(juanHolder)
        val spannable = SpannableStringBuilder(finalBtnText)
        val juanDrawable = SafeDrawableUtils.getDrawable(R.drawable.turntable_lottery_icon)
        // If the drawable cannot be loaded, the literal placeholder text stays visible on the
        // button.
        if (juanDrawable != null) {
            // The icon is drawn at 22dp square, converted to pixels for this context.
            juanDrawable.setBounds(0, 0, DimenConverter.dip2px(context, 22f),
                    DimenConverter.dip2px(context, 22f))
            val span = CustomImageSpan(juanDrawable, 2,
                    DimenConverter.dip2px(context, 8f),
                    DimenConverter.dip2px(context, 2f))
            spannable.setSpan(span, juanPosition, juanPosition + juanHolder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        component.mStartBtn.text = spannable
    }
}
