/*
 * A live-room module that, on init, creates the GiftUIClientController for the hosting Activity
 * and then binds its bus-event handlers. On dispose it does the reverse. It unbinds events,
 * destroys the controller if one exists, and clears the closed-loop extend map held by
 * LiveModuleManagerProxy. Its only event handler shows a toast for each recharge result.
 */
package com.yy.live.module.livecloseloop

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.pay.RechargeCallBackEvent
import com.yy.mobile.ui.gift.GiftUIClientController
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.StringUtils
import com.yymobile.core.Proxy.LiveModuleManagerProxy

class LiveCloseLoopModule : ELBasicModule<Any>(), EventCompat {

    companion object {
        val TAG = "LiveCloseLoopModule"
        // 退出定时发送礼物的typeid
        val DelaySendGift = 1
        // 退出时发送礼物定时延迟时间（单位毫秒）
        val DelayTime = 150L
    }

    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {}
    private var mLiveCloseLoopModuleSniperEventBinder: EventBinder<LiveCloseLoopModule>? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused, so repeated bind calls do not allocate a new
        // binder each time.
        if (mLiveCloseLoopModuleSniperEventBinder == null) {
            mLiveCloseLoopModuleSniperEventBinder = `LiveCloseLoopModule$$EventBinder`()
        }
        mLiveCloseLoopModuleSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Guarded because unbind can be reached through onDispose even when no bind ever happened.
        if (null != mLiveCloseLoopModuleSniperEventBinder)
            mLiveCloseLoopModuleSniperEventBinder!!.unBindEvent()
    }

    override fun onDispose() {
        // Events are unbound first, so a recharge event arriving during teardown does not reach
        // this module after the controller and map are cleared.
        onEventUnBind()
        if (GiftUIClientController.hasInstance()) {
            GiftUIClientController.getInstance().destory()
        }
        LiveModuleManagerProxy.getInstance().clearClosedLoopExtendMap()
        super.onDispose()
    }

    override fun onOrientationChanges(isLandscape: Boolean) {

    }

    override fun init(moduleContext: ELModuleContext?, extend: String?) {
        super.init(moduleContext, extend)
        // mContext must be an Activity, or this cast throws; the controller is created before
        // events are bound.
        GiftUIClientController.instance(mContext as Activity)
        onEventBind()
    }

    @BusEvent
    fun onRechargeResult(event: RechargeCallBackEvent) {
        var reslutStr = ""
        // A true result picks the success text and false picks the failure text, so the string is
        // set on both paths.
        reslutStr = if (event.result) "充值成功" else "充值失败"
        if (!StringUtils.isEmpty(reslutStr)) {
            Toast.makeText(mContext, reslutStr, 0).show()
        }
    }
}
