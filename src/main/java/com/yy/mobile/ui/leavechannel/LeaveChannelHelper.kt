/*
 * Decides, when the user leaves a live channel, whether to first show a prompt to subscribe to the
 * current top-mic anchor, or to leave at once. onInit registers bus listeners for channel join,
 * subscribe and unsubscribe results, login, mic queue and anchor info changes. These listeners
 * keep lastTopMicUid, hasSubscibeAnchor and joinChannelTimestamp current, mostly by re-running
 * checkHasSubscribeAnchor. onLeaveChannel reads that state through canShowLeaveChannelTip and then
 * either opens LeaveChannelTipComponent or leaves and finishes the activity. onInit must run
 * before onLeaveChannel for the state to be filled, and onUnInit releases every listener and any
 * pending subscription query.
 */
package com.yy.mobile.ui.leavechannel

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.liveapi.social.events.AnchorInfoUpdate_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.utils.ActivityCheckerUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore
import com.yymobile.core.subscribe.ISubscribeCore
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * <p>
 *  退出房间提示帮助类
 */
public open class LeaveChannelHelper {
    /**
     * Whether the user subscribes to the anchor in lastTopMicUid. It is written by query results
     * and by matching subscribe or unsubscribe events, and reset to false when there is no anchor
     * or no login.
     */
    protected var hasSubscibeAnchor: Boolean = false
    /**
     * Time of the last join in milliseconds. It is 0 for an official channel or before any join,
     * and canShowLeaveChannelTip requires it to be above 0.
     */
    private var joinChannelTimestamp: Long = 0
    /**
     * Holds every bus registration made in onInit so that onUnInit can release them together.
     */
    private val broadcastDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * The subscription query in flight, if any. It is disposed before a new query starts and when
     * a subscribe or unsubscribe result arrives, so an older answer cannot overwrite newer state.
     */
    @JvmField
    var querySubscribeDisposable: Disposable? = null
    /**
     * Uid of the anchor the prompt concerns, taken from the top of the mic queue or from anchor
     * info updates; 0 means none.
     */
    @JvmField
    var lastTopMicUid: Long = 0

    companion object

    fun onInit() {
        lastTopMicUid = ICoreManagerBase.getChannelLinkCore()?.currentTopMicId ?: 0L
        registJoinChannelEvent()
        registSubscribeResultEvent()
        registUnSubscibeResultEvent()
        registLoginSucceedEvent()
        registerMicUpdateEvent()
        registerAnchorInfoEvent()
        // If the user was already in the channel before this helper started, the join event has
        // passed, so the join handling runs directly to set the timestamp and the subscription
        // state.
        if (ICoreManagerBase.getChannelLinkCore()?.channelState == ChannelState.In_Channel) {
            onJoinChannelSuccess(ICoreManagerBase.getChannelLinkCore()?.currentChannelInfo)
        }
    }

    private fun registJoinChannelEvent() {
        broadcastDisposable.add(RxBus.getDefault()
                .register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
                .subscribe(
                        { it -> onJoinChannelSuccess(it.info) },
                        { MLog.error("LeaveChannelHelper", "registJoinChannelEvent error: ${it.message}") })
        )
    }

    private fun registSubscribeResultEvent() {
        broadcastDisposable.add(RxBus.getDefault()
                .register(ISubscribeClient_onSubscribeResult_EventArgs::class.java)
                .subscribe(
                        { it ->
                            if (it.anchorUid != anchorId) {
                                // Results for any other anchor are ignored, since
                                // hasSubscibeAnchor only describes anchorId.
                                return@subscribe
                            }
                            if (it.success) {
                                // Drops the pending query so that its older answer cannot replace
                                // this confirmed result.
                                RxUtils.dispose(querySubscribeDisposable)
                                MLog.info("LeaveChannelHelper", "subscribe Success")
                                hasSubscibeAnchor = true
                            }
                        }
                        ,
                        { MLog.error("LeaveChannelHelper", "registSubscribeResultEvent error: ${it.message}") })
        )

    }

    private fun registUnSubscibeResultEvent() {
        broadcastDisposable.add(RxBus.getDefault()
                .register(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java)
                .subscribe(
                        { it ->
                            if (it.anchorUid != anchorId) {
                                return@subscribe
                            }
                            if (it.success) {
                                RxUtils.dispose(querySubscribeDisposable)
                                MLog.info("LeaveChannelHelper", "unSubscribe Success")
                                hasSubscibeAnchor = false
                            }
                        }
                        ,
                        RxUtils.errorConsumer("LeaveChannelHelper"))
        )
    }

    private fun registLoginSucceedEvent() {
        broadcastDisposable.add(RxBus.getDefault()
                .register(IAuthClient_onLoginSucceed_EventArgs::class.java)
                .subscribe(
                        { it ->
                            MLog.info("LeaveChannelHelper", "onLoginSuccess checkHasSubscribe")
                            // Subscription state depends on the account, so it is asked again
                            // after login.
                            checkHasSubscribeAnchor()
                        },
                        RxUtils.errorConsumer("LeaveChannelHelper"))
        )
    }

    private fun registerMicUpdateEvent() {
        broadcastDisposable.add(RxBus.getDefault()
                .register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java)
                .subscribe(
                        { it ->
                            lastTopMicUid = it.newTopUid
                            MLog.info("LeaveChannelHelper", "onMicUpdate: $lastTopMicUid checkHasSubscribe")
                            // A new top-mic uid means the flag may describe the previous anchor,
                            // so the subscription is queried again for the new one.
                            checkHasSubscribeAnchor()
                        },
                        RxUtils.errorConsumer("LeaveChannelHelper"))
        )

    }

    private fun registerAnchorInfoEvent() {
        broadcastDisposable.add(RxBus.getDefault()
                .register(AnchorInfoUpdate_EventArgs::class.java)
                .subscribe {
                    // Anchor info updates replace the anchor uid the same way mic queue changes
                    // do.
                    lastTopMicUid = it.uid
                    MLog.info("LeaveChannelHelper", "onSocialAnchorInfo: $lastTopMicUid checkHasSubscribe")
                    checkHasSubscribeAnchor()
                }
        )

    }

    fun onJoinChannelSuccess(channelInfo: ChannelInfo?) {
        channelInfo?.run {
            MLog.info("LeaveChannelHelper", "onJoinChannelSuccess:$topSid")
            lastTopMicUid = ICoreManagerBase.getChannelLinkCore()?.currentTopMicId ?: 0L
            // An official channel gets timestamp 0, which later makes canShowLeaveChannelTip
            // return false. For example, joining a normal channel at 1000 ms stores 1000.
            joinChannelTimestamp = if (isOfficialChannel(channelInfo)) {//是官方频道不设置时间戳
                0L
            } else {
                System.currentTimeMillis()
            }
            checkHasSubscribeAnchor()
        }
    }

    /**
     * Returns true when channelInfo is null, when IChannelOfficialInfoCore is unavailable, or when
     * it returns null. Only a false answer from the core counts as not official.
     */
    private fun isOfficialChannel(channelInfo: ChannelInfo?): Boolean =
            channelInfo?.run {
                val officialInfoCore = CoreFactory.getCore(IChannelOfficialInfoCore::class.java) as IChannelOfficialInfoCore?
                officialInfoCore?.isOfficialProgram(channelInfo.topSid)
            } ?: true

    val anchorId: Long
        get() = lastTopMicUid


    protected open fun checkHasSubscribeAnchor() {
        // A query needs both a known anchor and a logged-in user; otherwise the flag is cleared so
        // that no earlier anchor's state remains.
        if (lastTopMicUid > 0 && LoginUtil.isLogined()) {
            // Cancels any earlier query so that only the answer for the current lastTopMicUid is
            // written.
            RxUtils.dispose(querySubscribeDisposable)
            var subscribeCore = CoreFactory.getCore(ISubscribeCore::class.java) as ISubscribeCore?
            var querySubscribeObservable = subscribeCore?.querySubscribeObservable(lastTopMicUid)
            // If the core or its observable is missing, no query runs and hasSubscibeAnchor keeps
            // its previous value.
            querySubscribeDisposable = if (querySubscribeObservable != null && subscribeCore != null)
                querySubscribeObservable.subscribe({
                    MLog.info("LeaveChannelHelper", "checkHasSubscribeAnchor $it")
                    hasSubscibeAnchor = it
                }, {
                    MLog.error("LeaveChannelHelper", "checkHasSubscribeAnchor error: ${it.message}")
                })
            else null
        } else {
            hasSubscibeAnchor = false
        }
    }

    /**
     * Does nothing for an invalid activity. When the prompt is shown, the channel is not left
     * here, because the dialog's buttons do that. Otherwise the brightness cache is reset to -1,
     * the channel is left and the activity is finished.
     */
    open fun onLeaveChannel(fragmentActivity: FragmentActivity?) {
        if (!ActivityCheckerUtils.isActivityValid(fragmentActivity)) {
            return
        }
        if (canShowLeaveChannelTip()) {
            showLeaveChannelTip(fragmentActivity!!)
        } else {
            val core = ICoreManagerBase.getCore(IBasicFunctionCore::class.java) as IBasicFunctionCore?
            core?.setLiveRoomBrightnessCache(-1)
            ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
            fragmentActivity?.finish()
        }
    }


    /**
     * Returns true only when the user is logged in, joined a non-official channel at a positive
     * timestamp earlier than now, an anchor uid is known, and the user does not subscribe to that
     * anchor. For example, joining at 1000 and leaving at 1500 on a normal channel, with
     * lastTopMicUid 42 and hasSubscibeAnchor false, gives true.
     */
    protected open fun canShowLeaveChannelTip(): Boolean =
            if (!LoginUtil.isLogined()) {
                MLog.info("LeaveChannelHelper", "user is not logged in")
                false
            } else if (joinChannelTimestamp > 0 && System.currentTimeMillis() - joinChannelTimestamp > 0) {
                if (isOfficialChannel(ICoreManagerBase.getChannelLinkCore()?.currentChannelInfo)) {
                    MLog.info("LeaveChannelHelper", "current channel is not official channel")
                    false
                } else {
                    MLog.info("LeaveChannelHelper", "lastTopMicUid:$lastTopMicUid,hasSubscibeAnchor:$hasSubscibeAnchor")
                    lastTopMicUid > 0L && !hasSubscibeAnchor
                }
            } else {
                MLog.info("LeaveChannelHelper", "joinchannel time not enough")
                false
            }

    /**
     * The channel controller core may take over showing the prompt for this anchor, so the dialog
     * is shown only when that core is missing or declines. The anchor uid reaches the dialog under
     * the key anchor_uid.
     */
    protected fun showLeaveChannelTip(fragmentActivity: FragmentActivity) {
        val iMicAudienceNobleControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore::class.java) as AbsChannelControllerCore?
        if(iMicAudienceNobleControllerCore ==null || !iMicAudienceNobleControllerCore.isInterceptShowLeaveChannelTip(lastTopMicUid, fragmentActivity)) {
            val fragment = LeaveChannelTipComponent()
            val bundle = Bundle()
            bundle.putLong("anchor_uid", anchorId)
            fragment.arguments = bundle
            val supportFragmentManager = fragmentActivity.supportFragmentManager
            supportFragmentManager?.run {
                fragment.show(this, "LeaveChannelHelper")
            }
        }
    }

    /**
     * Releases all bus listeners and any pending query, after which no event changes this helper's
     * state.
     */
    fun onUnInit() {
        RxUtils.dispose(broadcastDisposable)
        RxUtils.dispose(querySubscribeDisposable)
    }
}
