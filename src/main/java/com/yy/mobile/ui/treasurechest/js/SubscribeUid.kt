/*
 * Lets the H5 page follow a user through the data/subscribeUid JS method. The uid comes from the
 * JSON argument or, failing that, from the current top-mic id. The subscription then runs through
 * ISubscribeCore, and the JS callback gets a quoted JSON SubscribeResult on success, on error, or
 * when no uid is available.
 */
package com.yy.mobile.ui.treasurechest.js

import android.annotation.SuppressLint
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.subscribe.ISubscribeCore
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject

class SubscribeUid {

    companion object

    @SuppressLint("CheckResult")
    @JsMethod(module = "data", methodName = "subscribeUid", description="关注指定uid的用户。如果没有uid参数，那么会尝试关注当前直播间的开播主播")
    fun subscribe(@Param(type = ParamType.JSON_PARAM) json: String,
                  @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback) {
        //先解析uid
        val uid = try { JSONObject(json).optLong("uid") } catch (e: JSONException) { 0L }
        //如果不存在uid，则尝试获取
        val realUid = if (uid > 0) uid else ICoreManagerBase.getChannelLinkCore().currentTopMicId
        // Malformed JSON gives uid 0, and any uid of 0 or below falls back to currentTopMicId, so
        // realUid is positive only if one of the two sources gives a positive id.
        MLog.info("SubscribeUid", "the parms uid = $realUid")
        if (realUid > 0) {
            // Results are observed on the main thread, and exactly one of the two handlers invokes
            // the callback.
            ICoreManagerBase.getCore(ISubscribeCore::class.java) // 进行关注
            .subscribeObservable(realUid).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { // 关注成功
                                callback.invokeCallback(addPreSubffix(JsonParser.toJson(SubscribeResult(
                                        true, "")))) },
                            { // 关注失败
                                callback.invokeCallback(addPreSubffix(JsonParser.toJson(SubscribeResult(
                                        false, it.message ?: "未知错误")))) })
        } else {
            callback.invokeCallback(addPreSubffix(JsonParser.toJson(SubscribeResult(false, "当前主播未开播"))))
        }
    }

    /**
     * Wraps the text in single quotes, e.g. {"result":true,"error":""} becomes
     * '{"result":true,"error":""}'.
     */
    fun addPreSubffix(str: String): String { return "'" + str + "'" }

    /**
     * The serialized names fix the JSON keys the page reads: result and error.
     */
    data class SubscribeResult(
            @SerializedName("result") val result: Boolean,
            @SerializedName("error") val error: String
    )
}
