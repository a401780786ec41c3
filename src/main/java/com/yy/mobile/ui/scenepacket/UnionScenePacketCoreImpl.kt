/*
 * Holds the current scene-packet activity info and refreshes it from the server. Construction
 * binds bus events and subscribes to lottery broadcasts. Channel updates, login success,
 * broadcasts and onQueryScenePacketInfo all lead into queryScenePacketInfo, which does nothing
 * until isEnable(true) is called. A successful response replaces mUnionScenePacketInfo, starts
 * timers on UnionScenePacketMgr and posts the info on the bus, while leaving the channel resets
 * the manager and clears the info. Responses and broadcasts are handled on the Android main
 * thread.
 */
package com.yy.mobile.ui.scenepacket

import android.annotation.SuppressLint

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.necklace.scene.SceneState
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
@DartsRegister(dependent = IUnionScenePacketCore::class)
class UnionScenePacketCoreImpl : AbstractBaseCore(), IUnionScenePacketCore {
    /**
     * Gate for every query; it starts false, so events that arrive before isEnable(true) trigger
     * no request.
     */
    private var enable = false
    var mUnionScenePacketInfo: UnionScenePacketInfo? = null

    private var mUnionScenePacketCoreImplSniperEventBinder: `UnionScenePacketCoreImpl$$EventBinder`? = null

    init {
        onEventBind()
        ICoreManagerBase.getEntCore().registerBroadcast(SceneGiftStatus.LotteryBroadcast::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    MLog.info(TAG, it.toString())
                    // Broadcast types 1 and 2 both trigger a refetch tagged "LotteryBroadcast",
                    // only type 1 also posts its content as a gift-to-package notice, and any
                    // other type is only logged.
                    if (it.type == 1 || it.type == 2) {
                        queryScenePacketInfo("LotteryBroadcast")
                        if (it.type == 1) {
                            RxBus.getDefault().post(UnionScenePacketGiftToPackage(it.content))
                        }
                    }
                }, {
                    MLog.info(TAG, it.toString())
                })
    }

    @SuppressLint("CheckResult")
    @BusEvent(sync = true)
    fun onUpdateCurrentChannelInfo(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        if (LoginUtil.isLogined()) {
            MLog.info(TAG, "onUpdateCurrentChannelInfo")
            val currentTopMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
            // Prefers the top mic id and falls back to the channel's sitOwner when it is 0; for
            // example, top mic 0 and sitOwner 123 give 123, which triggers a query.
            val anchorId = if (currentTopMicId == 0L) args.channelInfo.sitOwner else currentTopMicId
            if (anchorId > 0) {
                queryScenePacketInfo("onUpdateCurrentChannelInfo")
            } else {
                MLog.info(TAG, "aid is zero")
            }
        } else {
            MLog.info(TAG, "user loginstate is false")
        }
    }

    @BusEvent
    fun onLeaveChannel(evetArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.debug(TAG, "onLeaveChannel")
        // Clears both the manager state and the cached info, so the next channel has no info until
        // a later query succeeds.
        UnionScenePacketMgr.instance.reset()
        mUnionScenePacketInfo = null
    }

    @BusEvent(sync = true)
    fun onLoginSuccess(event: IAuthClient_onLoginSucceed_EventArgs) {
        // Unlike onUpdateCurrentChannelInfo this does not check login state, though the enable
        // gate in queryScenePacketInfo still applies.
        queryScenePacketInfo("onLoginSuccess")
    }

    override fun onQueryScenePacketInfo(source: String) {
        queryScenePacketInfo(source)
    }

    @SuppressLint("CheckResult")
    fun queryScenePacketInfo(source: String) {
        if (!enable) {
            return
        }
        val req = SceneGiftStatus.ActStatusReq()
        val extendMap = mutableMapOf<String, String>()
        // The trigger name goes into extendsDebug under reqSource, so each request records what
        // caused it.
        extendMap["reqSource"] = source
        req.extendsDebug = extendMap
        sendEntRequest(SceneGiftStatus.ActStatusResp::class.java, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, it.toString())
                    if (it.result.code == 0) {
                        // A missing bannerImageUrl becomes an empty string.
                        val bannerImageUrl = (it.extendsInfo?.get("bannerImageUrl") ?: "") as String
                        mUnionScenePacketInfo = UnionScenePacketInfo(it.actType, it.iconUrl, it.tipsContent,
                                it.adUrl, it.popUpUrl, it.rechargeLotteryNum,
                                it.payLotteryFirstNum, it.payLotterySecondNum, it.lotteryExpiredTime, it.unlockIndex,
                                bannerImageUrl)

                        // An actType of 0 skips this scheduling. When actType is nonzero and there
                        // is no recharge lottery count, users with unlockIndex > 0 are only
                        // logged, and the rest start the manager interval if it allows an auto
                        // dialog or tips.
                        if (it.actType != 0) {
                            val canCountdownLogic = it.rechargeLotteryNum > 0
                            if (!canCountdownLogic) {
                                if (it.unlockIndex > 0) {
                                    // 第二次机会的用户
                                    MLog.info(TAG, "payLotterySecond times")
                                } else {
                                    if (UnionScenePacketMgr.instance.canAutoShowDialog() ||
                                            UnionScenePacketMgr.instance.canShowTips()
                                    ) {
                                        UnionScenePacketMgr.instance.intervalTime()
                                    } else {
                                        MLog.info(TAG, "Authority be rejected")
                                    }
                                }
                            }
                        }


                        // A positive recharge lottery count starts the certification countdown
                        // from expiredTimeStamp in extendsInfo, parsed with
                        // StringUtils.safeParseLong.
                        if (it.rechargeLotteryNum > 0) {
                            // 处理认证后倒计时的逻辑
                            val safeParseLong = StringUtils.safeParseLong(it.extendsInfo?.get("expiredTimeStamp") as String?)
                            UnionScenePacketMgr.instance.cerificationIntervalTime(safeParseLong)
                        }

                        // Publishes actType to SceneState.observableIsFirstCharge, then posts the
                        // whole info object for bus listeners.
                        SceneState.observableIsFirstCharge.onNext(mUnionScenePacketInfo?.actType ?: -1)
                        RxBus.getDefault().post(mUnionScenePacketInfo)
                    } else {
                        // A nonzero result code leaves the cached info as it was.
                        MLog.info(TAG, it.result.message.toString())
                    }
                }, {
                    MLog.info(TAG, it.toString())
                })
    }


    override fun unionScenePacketInfo(): UnionScenePacketInfo? {
        return mUnionScenePacketInfo
    }

    /**
     * True only when info exists, actType is nonzero, rechargeLotteryNum <= 0 and unlockIndex <=
     * 0. For example, actType 1, recharge 0 and unlockIndex 0 give true, unlockIndex 1 gives
     * false, and null info gives false.
     */
    override fun userCerificationIsNormal(): Boolean {
        return mUnionScenePacketInfo?.run {
            val canCountdownLogic = rechargeLotteryNum > 0
            when {
                actType == 0 -> {
                    false
                }
                canCountdownLogic -> {
                    false
                }
                else -> {
                    unlockIndex <= 0
                }
            }
        } ?: false
    }

    override fun isEnable(enable: Boolean) {
        this.enable = enable
    }

    companion object {
        private const val TAG = "UnionScenePacketCoreImpl"
    }


    /**
     * Event binding
     */
    public override fun onEventBind() {
        super.onEventBind()
        // Creates the binder once and reuses it; because bindEvent ignores repeat calls while
        // bound, subscriptions are registered only once.
        if (mUnionScenePacketCoreImplSniperEventBinder == null) {
            mUnionScenePacketCoreImplSniperEventBinder = `UnionScenePacketCoreImpl$$EventBinder`()
        }
        mUnionScenePacketCoreImplSniperEventBinder!!.bindEvent(this)
    }

    /**
     * Event unbinding
     */
    public override fun onEventUnBind() {
        super.onEventUnBind()
        // The binder object is kept after unbinding, so a later onEventBind reuses it.
        if (mUnionScenePacketCoreImplSniperEventBinder != null) {
            mUnionScenePacketCoreImplSniperEventBinder!!.unBindEvent()
        }
    }
}
