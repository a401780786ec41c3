/*
 * Connects a host to the channel pages. A JSON channel list is parsed into SlipChannelInfo entries
 * and stored through the ISlipChannelCore that Spdt resolves. The current activity from
 * YYActivityManager tells whether a LiveTemplateActivity is in front. Leaving finishes that
 * activity and then leaves through IChannelLinkCore on the main thread.
 */
package com.yy.yyapi

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.ui.ILiveTemplateActivityCore
import com.yy.mobile.ui.utils.ActivityCheckerUtils
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.ISlipChannelCore
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.LazyThreadSafetyMode

object Union2YYChannelActionImpl : Union2YYChannelAction {
    /**
     * Created on first use without synchronization; in this object only setChannelList uses it.
     */
    private val jsonParser: Gson by lazy(LazyThreadSafetyMode.NONE) { Gson() }

    /**
     * 设置当前频道房间的可划分频道列表
     * @param channelList 可划分频道列表，自定义Json字符串列表，可以代入SlipChannelInfo这种结构体Json字符串列表，便于频道Activity解析
     */
    override fun setChannelList(channelList: String?) {
        MLog.info("MI2YYChannelActionImpl", "setChannelList: channelList = $channelList")

        // Null or empty input becomes an empty list; malformed JSON makes Gson throw.
        val channelInfoList = if (TextUtils.isEmpty(channelList)) {
            emptyList<SlipChannelInfo>()
        } else {
            // The anonymous TypeToken keeps the generic element type, which a plain List class
            // would lose to erasure.
            jsonParser.fromJson<List<SlipChannelInfo>>(channelList,
                    object : TypeToken<List<SlipChannelInfo>>() {}.type)
        }

        Spdt.of(ISlipChannelCore::class.java).setSlipParam(SlipParam(channelInfoList))
    }

    /**
     * 判断当前Activity是否为频道页
     */
    override fun isInChannel(): Boolean {
        val activity = YYActivityManager.currentActivity
        // A null current activity yields false.
        return activity?.run {
            activity is LiveTemplateActivity
        } ?: false
    }

    override fun getChannelActivity(): Context? {
        val act = YYActivityManager.currentActivity
        return if (act is LiveTemplateActivity) act else null
    }

    /**
     * 离开频道
     */
    override fun leaveChannel() {
        // Finishes the template activity first, only if it is still valid, then leaves the channel
        // link.
        val leaveChannelInMainThread = Runnable {
            ICoreManagerBase.getCore(ILiveTemplateActivityCore::class.java)?.activity?.run {
                if (ActivityCheckerUtils.isActivityValid(this)) {
                    this.finish()
                }
            }

            ICoreManagerBase.getCore(IChannelLinkCore::class.java).leaveChannel()
        }
        // Runs inline on the main looper; otherwise it is posted to the main thread, so this call
        // may return before the leave happens.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            leaveChannelInMainThread.run()
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(leaveChannelInMainThread)
        }
    }
}
