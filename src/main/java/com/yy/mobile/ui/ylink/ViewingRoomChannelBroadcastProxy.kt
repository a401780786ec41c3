/*
 * Viewing room wrapper that delegates the whole IViewingRoom contract to its parent and adds
 * channel broadcast handling. onEventBind creates the generated binder lazily and binds this
 * proxy, and onEventUnBind releases it. A missing channel shows a toast; a multi-kick shows a
 * toast and finishes the room's activity.
 */
package com.yy.mobile.ui.ylink

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog

/**
 * 直播间的频道广播：频道不存在、被踢出频道
 */
class ViewingRoomChannelBroadcastProxy(parent: IViewingRoom<IChannelBaseParam>)
    : IViewingRoom<IChannelBaseParam> by parent, EventCompat {

    private var eventBinder: EventBinder<ViewingRoomChannelBroadcastProxy>? = null

    /**
     * The binder is created once and reused, so binding again after an unbind uses the same
     * instance.
     */
    override fun onEventBind() {
        if (null == eventBinder) {
            eventBinder = `ViewingRoomChannelBroadcastProxy$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // Unbinding before any bind does nothing, because the binder is still null.
        eventBinder?.unBindEvent()
    }

    @BusEvent(sync = true)
    fun onRequestJoinChannelNoChannel(busEventArgs: IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs) {
        MLog.info(TAG, "onRequestJoinChannelNoChannel")
        SingleToastUtil.showToast("频道不存在")
    }

    @BusEvent(sync = true)
    fun onCurrentMultiKick(busEventArgs: IChannelLinkClient_onCurrentMultiKick_EventArgs) {
        MLog.info(TAG, "onCurrentMultiKick kick = ${busEventArgs.kick}")
        SingleToastUtil.showToast("您已被踢出频道")
        // The activity comes from the delegated parent; when it is null, only the toast is shown.
        activity?.finish()
    }

    companion object {
        private const val TAG = "ViewingRoomChannelBroadcastProxy"
    }
}
