/*
 * Drives the rotating suggested chat message shown at a live room's chat entry. Joining a
 * different channel, or receiving a chat-control or disable-text event, resets the state and shows
 * the default tip as not sendable. If chat is currently allowed, it then fetches config tips for
 * the current top-mic anchor and starts a timer. The timer publishes the default tip first and a
 * random config tip, marked sendable, on each later tick. The UI reads these through the two
 * LiveData fields, and sending a tip or opening the chat component restarts the timer.
 */
package com.yy.mobile.ui.publicchat.uiv2

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.v4.app.Fragment

import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs
import com.yy.mobile.ui.BaseLiveViewModule
import com.yy.mobile.ui.chatemotion.SendChatPresenter
import com.yy.mobile.ui.chatemotion.ShowChatPresenter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.isLandScape
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.statistic.IDataReportCore

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Random
import java.util.concurrent.TimeUnit

/** 发言模块数据提供 */
open class SendPublicChatViewModule : BaseLiveViewModule(), SendPublicChatModel{

    final override val TAG = "SendPublicChatViewModule"

    /**
     * Holds only the rotation timer, and is cleared before every restart so that one timer runs at
     * a time.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Holds the two RxBus subscriptions made in init, which last until onCleared.
     */
    private val mDisableTextDisposable = CompositeDisposable()

    /**
     * The pending config request is disposed on each reset so that a late result from an earlier
     * reset is dropped.
     */
    var mChatConfigDisposable: Disposable? = null

    var mCurChannel: ChannelInfo? = null

    /** 去重后的配置文案 */
    var mConfigMessageList: List<String>? = null


    val defaultTips: String = Spdt.of(SpdtChatTips::class.java).getDefaultTips()

    private val statistic = Spdt.ofOrNull(IDataReportCore::class.java)

    /**
     * Starts as defaultTips, and onTipChanged casts it back to MutableLiveData to write it.
     */
    override val curTipMessage: LiveData<String> by lazy {
        MutableLiveData<String>().apply {
            value = defaultTips
        }
    }

    /**
     * Starts false, so the default tip is never offered as sendable.
     */
    override val isTipCanBeSent:LiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }

    // 是否已点击打开发言组件
    var isClickedShowChatComponent = false

    // 是否展示过至少一次可发送的发言提示
    var isReportShow = false

    init {

        // Only a change of topSid or subSid triggers a reset. The first join always does, because
        // the comparisons against a null mCurChannel are unequal.
        registerJoinChannelSuc {
            MLog.info(TAG, "onJoinChannelSuccess:$it")
            if(
                it.topSid != mCurChannel?.topSid ||
                it.subSid != mCurChannel?.subSid
                ) {
                val channel = ChannelInfo().also { channel ->
                    channel.topSid = it.topSid
                    channel.subSid = it.subSid
                }
                mCurChannel = channel
                onJoinChannelSuccess()
            }
        }

        // These events rerun the full reset without a channel change, so the tip follows changes
        // in chat permission.
        mDisableTextDisposable.add(RxBus.getDefault()
                .register(IChannelLinkClient_onRequestUserChatCtrl_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "onRequestUserChatCtrl")
                    onJoinChannelSuccess()
                }, RxUtils.errorConsumer(TAG)))

        mDisableTextDisposable.add(RxBus.getDefault()
                .register(IChannelLinkClient_onDisableText_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "onDisableText: disableText = ${it.disableText}")
                    onJoinChannelSuccess()
                }, RxUtils.errorConsumer(TAG)))
    }


    protected fun onJoinChannelSuccess() {
        MLog.info(TAG, "onJoinChannelSuc")
        isReportShow = false
        isClickedShowChatComponent = false
        mCompositeDisposable.clear()
        mChatConfigDisposable?.dispose()
        onTipChanged(defaultTips, false)
        val iChatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java)
        // 当前允许发言时才拉取配置文案并开始轮换
        if (iChatEmotionCore.getErrorResultForInvalidChat() == null && !isClickedShowChatComponent) {
            // The result arrives asynchronously, so ticks before it arrives use whatever list is
            // already stored. A null result leaves the old list in place.
            mChatConfigDisposable = requestConfig(mChannelCore.currentTopMicId)
                    .subscribe({
                        if(it != null) {
                            // distinct keeps the first occurrence in order, so [a, b, a] becomes
                            // [a, b].
                            mConfigMessageList = it.distinct()
                        }
                    }, RxUtils.errorConsumer(TAG))

            startLoopMessage(true)
        }
    }

    protected open fun requestConfig(anchorUid: Long): Single<List<String>> {
        return ChatTipsConfigRepository.getConfigTips(anchorUid)
    }

    protected open fun startLoopMessage(isFirstLoop: Boolean = false) {
        MLog.info(TAG, "startLoopMessage")
        mCompositeDisposable.clear()
        // interval with zero initial delay emits 0 at once, then 1, 2, and so on every
        // getTipsChangeInterval seconds. observeOn moves the ticks to the main thread, where
        // onTipChanged sets the LiveData values.
        mCompositeDisposable.add(Observable.interval(0, Spdt.of(SpdtChatTips::class.java).getTipsChangeInterval(),TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val num = it ?: return@subscribe
                    MLog.info(TAG, "num = $num, isClickedShowChatComponent = ${isClickedShowChatComponent}, isFirstLoop = $isFirstLoop")
                    // After each restart, the default tip is shown as unsendable for one full
                    // period.
                    if (num == 0L) {
                        onTipChanged(defaultTips, false)
                    } else {
                        // With a null or empty list the current tip is left unchanged.
                        mConfigMessageList?.also { list ->
                            getNextRandomMessage(list)?.also {
                                onTipChanged(it , true)
                            }
                        }

                    }
                }, RxUtils.errorConsumer(TAG)))

    }

    /**
     * With more than one entry, it redraws until the pick differs from the current tip. For
     * example, with [a, b] and a shown, it always returns b. A single entry is returned even if it
     * is already shown, and an empty list gives null.
     */
    fun getNextRandomMessage(configList: List<String>): String? {
        return if (configList.size > 1) {
            var nextMessage: String? = null
            do {
                nextMessage = configList[Random().nextInt(configList.size)]
                // 两次相同, 随机重新获取
            }while (nextMessage == curTipMessage.value)
            nextMessage
        } else if (configList.size == 1){
            configList.first()
        }else {
            null
        }
    }

    fun onTipChanged(tip: String, canSent: Boolean) {
        MLog.info(TAG, "onTipChanged, tip:$tip, canSent:$canSent")
        (curTipMessage as MutableLiveData).value = tip
        (isTipCanBeSent as MutableLiveData).value = canSent

        // Every sendable tip shown is reported, so each tick after the first with a non-empty list
        // reports once.
        if (canSent) {
            isReportShow = true
            statistic?.reportOnShowChatTips()
        }
    }


    /**
     * The click is reported before the check, and success only after it passes. The timer is then
     * restarted, so the default tip returns.
     */
    override fun onSendMessage(context: Context, message:String) {
        statistic?.reportOnClickChatTips()
        if (isPassCheck(context)) {
            statistic?.reportOnSendChatTipsSuccess()
            SendChatPresenter(context).onPreSendMessage(message)
            startLoopMessage()
        }
    }

    override fun onShowChatComponent(parentFragment: Fragment) {
        // When not logged in, only the login dialog is shown and neither the timer nor the
        // component is touched.
        if (!LoginUtil.isLogined()) {
            LoginUtil.showLoginDialog(parentFragment.context)
            return
        }
        isClickedShowChatComponent = true
        startLoopMessage()
            // The chat component opens only when the fragment has a context.
            parentFragment.context?.also { _ ->
                ShowChatPresenter().showChatComponent(parentFragment, parentFragment.activity.isLandScape())
            }

    }

    /**
     * Returns true only when logged in and no chat error exists. An error message is shown as a
     * toast before returning false.
     */
    protected open fun isPassCheck(context: Context): Boolean {
        if (!LoginUtil.isLogined()) {
            LoginUtil.showLoginDialog(context)
            return false
        }

        val iChatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java)
        val errorMsg = iChatEmotionCore.getErrorResultForInvalidChat()
        errorMsg?.also {
            SingleToastUtil.showToast(it)
        }

        MLog.info(TAG, "isPassCheck:${errorMsg == null}")

        return errorMsg == null
    }

    /**
     * Drops the timer, both event subscriptions and any pending config request.
     */
    override fun onCleared() {
        mCompositeDisposable.clear()
        mDisableTextDisposable.clear()
        mChatConfigDisposable?.dispose()
        super.onCleared()
    }

}
