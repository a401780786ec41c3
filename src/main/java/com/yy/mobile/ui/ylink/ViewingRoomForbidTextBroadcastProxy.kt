/*
 * Wraps a viewing room so that three channel-link bus events about muting chat text are passed on
 * to whatever ForbidTextCore the core manager returns, with the room's activity as context. All
 * other IViewingRoom calls go to the wrapped parent through Kotlin delegation. The nested default
 * core checks each event against the current channel and login. It then shows a toast, posts a
 * notice into the public chat, or does both. Handlers receive events only after onEventBind has
 * run and until onEventUnBind is called.
 */
package com.yy.mobile.ui.ylink

import android.annotation.SuppressLint
import android.content.Context
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.chatemotion.ForbidTextCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils.errorConsumer
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ICoreManagerBase.getChannelLinkCore
import com.yymobile.core.ICoreManagerBase.getCore
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.profile.IProfileCore
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers.io

class ViewingRoomForbidTextBroadcastProxy(parent: IViewingRoom<IChannelBaseParam>)
    : IViewingRoom<IChannelBaseParam> by parent, EventCompat {

    /**
     * Looked up on every access rather than stored, so each event uses the core registered at that
     * moment.
     */
    private inline val forbidTextBehavior: ForbidTextCore
        get() = ICoreManagerBase.getCore(ForbidTextCore::class.java)
    /**
     * Created on the first bind and reused by any later bind of the same proxy.
     */
    private var eventBinder: EventBinder<ViewingRoomForbidTextBroadcastProxy>? = null


    override fun onEventBind() {
        if (null == eventBinder) {
            eventBinder = `ViewingRoomForbidTextBroadcastProxy$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    /**
     * Does nothing if onEventBind was never called, because the binder is still null.
     */
    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }


    /**
     * Copies the event fields and forwards them unchanged; all filtering is left to the core.
     */
    @BusEvent(sync = true)
    fun onDisableText(busEventArgs: IChannelLinkClient_onDisableText_EventArgs) {
        val topSid = busEventArgs.topSid
        val subSid = busEventArgs.subSid
        val uid = busEventArgs.uid
        val disableText = busEventArgs.disableText

        forbidTextBehavior
                .onDisableText(activity, topSid, subSid, uid, disableText)
    }


    @BusEvent(sync = true)
    fun onDisableTextBroadcast(busEventArgs: IChannelLinkClient_onForbiddenUserText_EventArgs) {
        val topSid = busEventArgs.topSid
        val subSid = busEventArgs.subSid
        val uid = busEventArgs.uid
        val type = busEventArgs.type
        val disableText = busEventArgs.disable
        val admin = busEventArgs.admin

        // The core takes admin before disableText, which is the reverse of the order the fields
        // were read.
        forbidTextBehavior
                .onDisableTextBroadcast(activity, topSid, subSid, uid, type, admin, disableText)
    }


    @BusEvent(sync = true)
    fun onDisableAllText(busEventArgs: IChannelLinkClient_onDisableAllText_EventArgs) {

        val topSid = busEventArgs.topSid
        val subSid = busEventArgs.subSid
        val uid = busEventArgs.uid
        val disableAllText = busEventArgs.disableAllText

        forbidTextBehavior
                .onDisableAllText(activity, topSid, subSid, uid, disableAllText)
    }

    @DartsRegister(dependent = ForbidTextCore::class)
  class DefaultForbidText : ForbidTextCore {

        /**
         * Fetched once when the instance is built and shared by onDisableText and
         * onDisableAllText; onDisableTextBroadcast fetches the core again on each call.
         */
        private val chatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java)

        override fun onDisableText(context: Context, topSid: Long, subSid: Long,
                                   uid: Long, disableText: Boolean) {
            val tSid = getChannelLinkCore().currentChannelInfo.topSid
            val sSid = getChannelLinkCore().currentChannelInfo.subSid
            val mUid = LoginUtil.getUid()

            // The event is acted on only when it names the channel currently joined and the
            // logged-in user; a zero current id drops it even if the event ids are also zero.
            // Example: current 100/200 with event 100/201 is ignored.
            if (tSid == 0L || sSid == 0L || tSid != topSid || sSid != subSid || uid != mUid){
                return
            }
            // The toast and the chat notice use different string resources.
            if (disableText) {
                SingleToastUtil.showToast(context.getString(R.string.str_tip_channel_disable_toast_text))
                chatEmotionCore.sendNoticeToFair("通知：" + context.getString(R.string.str_tip_channel_disable_text))
            } else {
                SingleToastUtil.showToast(context.getString(R.string.str_tip_channel_able_toast_text))
                chatEmotionCore.sendNoticeToFair("通知：" + context.getString(R.string.str_tip_channel_able_text))
            }
        }


        @SuppressLint("CheckResult")
        override fun onDisableTextBroadcast(context: Context, topSid: Long, subSid: Long,
                                            uid: Long, type: Int, admin: Long, disableText: Boolean) {
            // Skips events about the logged-in user; when nobody is logged in, no uid is excluded
            // here.
            if (LoginUtil.isLogined() && uid == LoginUtil.getUid()) {
                return
            }

            val sid = getChannelLinkCore().currentChannelInfo.topSid
            val sSid = getChannelLinkCore().currentChannelInfo.subSid
            // Besides the channel match, only type 1 events with a non-zero uid go on; admin is
            // never read.
            if (sid == 0L || sSid == 0L || sid != topSid || sSid != subSid || type != 1 || uid == 0L) {
                return
            }

            // The profile is requested on the io scheduler and the nickname notice is built on the
            // main thread; errors go to errorConsumer with a tag. The returned subscription is not
            // kept, which the CheckResult suppression covers.
            getCore(IProfileCore::class.java).requestProfileObservable(uid)
                    .subscribeOn(io())
                    .observeOn(mainThread())
                    .subscribe(Consumer<EntUserInfo> {
                            getCore(IChatEmotionCore::class.java)
                                    .sendNoticeToFair(if (disableText)
                                            "通知：" + it.nickName + " 被管理员禁言"
                                    else
                                        "通知：" + it.nickName + " 被管理员解除禁言")
                    }, errorConsumer("DefaultForbidText"))
        }

        override fun onDisableAllText(context: Context, topSid: Long, subSid: Long,
                                      uid: Long, disableAllText: Boolean) {
            val tSid = getChannelLinkCore().currentChannelInfo.topSid
            val sSid = getChannelLinkCore().currentChannelInfo.subSid

            // Unlike onDisableText, there is no uid check, so every member of the matching channel
            // is notified.
            if (tSid == 0L || sSid == 0L || tSid != topSid || sSid != subSid){
                return
            }

            // Here the toast and the notice share one string resource.
            if (disableAllText) {
                SingleToastUtil.showToast(context.getString(R.string.str_tip_channel_disable_all_text))
                chatEmotionCore.sendNoticeToFair("通知：" + context.getString(R.string.str_tip_channel_disable_all_text))
            } else {
                SingleToastUtil.showToast(context.getString(R.string.str_tip_channel_able_all_text))
                chatEmotionCore.sendNoticeToFair("通知：" + context.getString(R.string.str_tip_channel_able_all_text))
            }
        }
    }
}
