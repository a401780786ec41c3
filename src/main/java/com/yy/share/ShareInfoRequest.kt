/*
 * Serves as the source of an RxJava Single that fetches share info for a channel sid/ssid and
 * anchor aid. Each subscription sends the three ids as decimal strings in a query to /share/info,
 * under the base URI of the current environment setting.
 */
package com.yy.share

import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.UriProvider

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 请求频道 sid/ssid、主播 aid 的分享信息，结果交给 ShareUtils 解析
 */
class ShareInfoRequest(private val shareUtils: ShareUtils,
                       private val sid: Long,
                       private val ssid: Long,
                       private val aid: Long) : SingleOnSubscribe<ShareDescInfo> {

    override fun subscribe(emitter: SingleEmitter<ShareDescInfo>) {
        val param = RequestParam()
        param.put("sid", sid.toString())
        param.put("ssid", ssid.toString())
        param.put("aid", aid.toString())
        // Emitting a success is left to ShareUtils.parseShareInfoResult, which receives the
        // emitter; this class itself only emits errors, through onError.
        RequestManager.instance().submitStringQueryRequest(
                UriProvider.base(EnvUriSetting.getUriSetting()) + SHARE_INFO_PATH, param,
                ResponseListener<String> { shareUtils.parseShareInfoResult(it, emitter) },
                ResponseErrorListener { emitter.onError(it) })
    }

    companion object {
        const val SHARE_INFO_PATH = "/share/info"
    }
}
