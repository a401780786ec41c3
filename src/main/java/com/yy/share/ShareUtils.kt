/*
 * Builds and shows a share dialog for the live channel the user is watching. Construction binds
 * the object to the event bus, takes the current top mic user as the anchor and asks the user core
 * for that anchor's details, and the matching bus event later fills in the stage name used in the
 * share text. onShare(context) fetches share details through a Single, builds the title, content
 * and link, and hands them with a thumbnail to the five-argument onShare, which wraps everything
 * in YYShareInfo and opens the dialog. If the details request fails, a thumbnail built from a
 * string resource is used instead.
 */
package com.yy.share

import android.content.Context

import com.google.gson.JsonParser
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.baseapi.YY2UnionShareAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.miapi.YYShareCallback
import com.yy.mobile.miapi.YYShareInfo
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicfunction.ShareUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.IUserCore

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

import java.io.IOException

class ShareUtils : EventCompat {
    private val TAG = "ShareUtils"
    /**
     * Set in init from the current top mic id; detail user info events for any other user id are
     * ignored.
     */
    var anchorUid : Long = 0L
    /**
     * Stays empty until the detail user info event for anchorUid arrives, so a share made before
     * then puts an empty name into the title and content.
     */
    var mStageName : String = ""
    private var mShareUtilsSniperEventBinder: EventBinder<ShareUtils>? = null

    init {
        onEventBind()

        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        anchorUid = channelLinkCore.currentTopMicId

        val userCore = CoreFactory.getCore(IUserCore::class.java) as IUserCore
        // The reply comes back as a bus event handled by onRequestDetailUserInfo, which is why
        // onEventBind runs first in this block.
        userCore.requestDetailUserInfo(anchorUid, false)
    }

    override fun onEventBind() {
        if (mShareUtilsSniperEventBinder == null) {
            // Created only on the first call; later calls reuse it and just bind again.
            mShareUtilsSniperEventBinder = `ShareUtils$$EventBinder`()
        }
        mShareUtilsSniperEventBinder!!.bindEvent(this)


    }

    override fun onEventUnBind() {
        // Unbinds only if onEventBind has already created a binder.
        if (mShareUtilsSniperEventBinder != null) {
            mShareUtilsSniperEventBinder!!.unBindEvent()
        }
    }

    /**
     * 分享
     */
    fun onShare(context: Context) {

        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val currentChannelInfo = channelLinkCore.currentChannelInfo
        MLog.info(TAG, "onShare channelInfo = $currentChannelInfo")

        // Nothing runs until subscribe is called. The success and error branches both open the
        // same dialog with the same text and link, and differ only in where the thumbnail URL
        // comes from.
        requestShareInfo(currentChannelInfo.topSid, currentChannelInfo.subSid, anchorUid)
                .subscribe(Consumer {
                    //title
                    val title = mStageName + "正在直播"
                    val content = "我正在看${mStageName}的精彩直播，一起来围观吧"
                    val url = ShareUtil.splitShareUrl(LoginUtil.getUid(), currentChannelInfo.topSid, currentChannelInfo.subSid, 0L, null)
                    onShare(context, title, content, url, it.thumb)
                }, Consumer {
                    MLog.error(TAG, it)
                    //title
                    val title = mStageName + "正在直播"
                    val content = "我正在看${mStageName}的精彩直播，一起来围观吧"
                    val url = ShareUtil.splitShareUrl(LoginUtil.getUid(), currentChannelInfo.topSid, currentChannelInfo.subSid, 0L, null)
                    // Fallback thumbnail, formatted from a string resource, used when the share
                    // info request fails.
                    val imgUrl = (BasicConfig.getInstance().appContext.getString(R.string.str_friend_head_index_url_format, 10001))
                    onShare(context, title, content, url, imgUrl)
                })
    }

    /**
     * 分享
     * @param context 窗口
     * @param title 标题
     * @param content 内容
     * @param shareUrl 分享地址
     * @param imgUrl 分享的icon地址
     */
    fun onShare(context: Context, title: String, content: String, shareUrl: String, imgUrl: String) {

        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val channelInfo = channelLinkCore.currentChannelInfo

        // Missing channel info gives 0 for both ids instead of failing.
        val pid : Long = channelInfo?.topSid ?: 0L
        val cid : Long = channelInfo?.subSid ?: 0L

        val shareInfo = YYShareInfo(title,
                content,
                shareUrl,
                imgUrl,
                pid,
                cid,
                anchorUid)

        MLog.info(TAG, "onShare, shareInfo:$shareInfo")

        val action: YY2UnionShareAction? = ApiBridge.getApi(YY2UnionShareAction::class.java)
        // If no share action is registered with ApiBridge, getApi gives null and no dialog opens.
        // The callbacks only log the outcome.
        action?.showShareDialog(context, shareInfo, object : YYShareCallback {
            override fun onSuccess() {
                MLog.info(TAG, "share onSuccess")
            }

            override fun onCancel() {
                MLog.info(TAG, "share onCancel")
            }

            override fun onFail() {
                MLog.info(TAG, "share onFail")
            }
        })

    }

    private fun requestShareInfo(sid : Long, ssid : Long, aid : Long): Single<ShareDescInfo>{
        // Single.create defers the request until subscription. ShareInfoRequest receives this
        // instance together with the channel and anchor ids.
        return Single.create(ShareInfoRequest(this, sid, ssid, aid))
    }

    /**
     * Completes the emitter with one result. An empty result or any parsing exception becomes
     * onError. Code 0 yields the data object parsed as ShareDescInfo, and any other code becomes
     * an IOException carrying the raw text. For example, {"code":0,"data":{...}} succeeds,
     * {"code":5} fails with an IOException, and a body without code throws when the code is read
     * and ends up in the catch.
     */
    fun parseShareInfoResult(result : String?, emitter: SingleEmitter<ShareDescInfo>) {
        val TAG_CODE = "code"
        val TAG_DATA = "data"

        if (FP.empty(result)) {
            emitter.onError(Throwable("result is null"))
            return
        }

        try {
            val jsonParser = JsonParser()
            val jsonObject = jsonParser.parse(result).asJsonObject

            val jsonPrimitive = jsonObject.getAsJsonPrimitive(TAG_CODE)
            val code = jsonPrimitive.asInt
            if (code == 0) {
                // 成功
                val dataElement = jsonObject.get(TAG_DATA)
                val shareDescInfo = com.yy.mobile.util.json.JsonParser.parseJsonObject(dataElement, ShareDescInfo::class.java)
                emitter.onSuccess(shareDescInfo)
                return
            }
            // 错误
            emitter.onError(IOException(result))
        } catch (e: Exception) {
            emitter.onError(e)
        }

    }

    @BusEvent
    fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        val userId = busEventArgs.userId
        val info = busEventArgs.info
        if(info!=null&&userId == anchorUid){
            // reserve1 is used when it is non-null; otherwise nickName is used.
            this.mStageName = info.reserve1 ?: info.nickName
        }
    }

}
