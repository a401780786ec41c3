/*
 * Tells the logged-in user by toast when they gain or lose the channel admin role. It delegates
 * IViewingRoom to its parent. Its EventCompat hooks create a generated binder once, then bind or
 * unbind it, and that binder delivers onChannelRolesChange events from the RxBus.
 */
package com.yy.mobile.ui.ylink

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog

/**
 * 直播间的频道身份广播：自己的频道管理身份变化时提示
 */
class ViewingRoomRolesBroadcastProxy(parent: IViewingRoom<IChannelBaseParam>)
    : IViewingRoom<IChannelBaseParam> by parent, EventCompat {

    private var eventBinder: EventBinder<ViewingRoomRolesBroadcastProxy>? = null

    override fun onEventBind() {
        if (null == eventBinder) {
            eventBinder = `ViewingRoomRolesBroadcastProxy$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    @BusEvent(sync = true)
    fun onChannelRolesChange(busEventArgs: IChannelLinkClient_onChannelRolesChange_EventArgs) {
        // Unlike the mic-control handler, this checks only login and uid, not the channel ids: a
        // role change for this uid gives a toast, and while logged out nothing happens.
        if (!LoginUtil.isLogined() || busEventArgs.uid != LoginUtil.getUid()) {
            return
        }
        MLog.info("ViewingRoomRolesBroadcastProxy", "onChannelRolesChange isUp = ${busEventArgs.isUp}")
        SingleToastUtil.showToast(if (busEventArgs.isUp) "您已被设为频道管理" else "您的频道管理身份已被取消")
    }
}
