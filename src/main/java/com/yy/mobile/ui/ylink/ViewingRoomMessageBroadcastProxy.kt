/*
 * Shows a toast when a channel admin turns the current user's microphone off or on in the channel
 * now open. It delegates IViewingRoom to its parent. Through the EventCompat hooks it binds a
 * generated binder that routes onRequestUserChatCtrl events from the RxBus here.
 */
package com.yy.mobile.ui.ylink

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yymobile.core.ICoreManagerBase.getChannelLinkCore

/**
 * 直播间的消息广播：管理员对自己的禁麦、解除禁麦通知
 */
class ViewingRoomMessageBroadcastProxy(parent: IViewingRoom<IChannelBaseParam>)
    : IViewingRoom<IChannelBaseParam> by parent, EventCompat {

    private var eventBinder: EventBinder<ViewingRoomMessageBroadcastProxy>? = null

    override fun onEventBind() {
        // The binder is created on first bind and reused, so later onEventBind calls reach the
        // same binder, which ignores bindEvent while already bound.
        if (null == eventBinder) {
            eventBinder = `ViewingRoomMessageBroadcastProxy$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    @BusEvent(sync = true)
    fun onRequestUserChatCtrl(busEventArgs: IChannelLinkClient_onRequestUserChatCtrl_EventArgs) {
        val info = getChannelLinkCore().currentChannelInfo
        // All three must match for a toast: a matching topSid with another subSid, or another
        // user's uid, returns silently.
        if (info.topSid != busEventArgs.topSid || info.subSid != busEventArgs.subSid
                || busEventArgs.uid != LoginUtil.getUid()) {
            return
        }
        SingleToastUtil.showToast(if (busEventArgs.disableVoice) "您已被管理员禁麦" else "您已被管理员解除禁麦")
    }
}
