/*
 * Receives the roll result that the H5 page sends through the data/rollResponse JS method, reads
 * the success flag, remaining count and countdown from its JSON, logs them and dispatches them to
 * YYStore as one RollResponseAction.
 */
package com.yy.mobile.ui.treasurechest.js

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.plugin.homeapi.action.RollResponseAction
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

// 为了让h5调用托管层接口
class RollResponse {

    /**
     * H5发送消息到客户端，告知roll结果、剩余次数和倒计时
     */
    @JsMethod(module = "data", methodName = "rollResponse", description = "H5回调通知客户端相关信息")
    fun rollResponseCallback(@Param(type = ParamType.JSON_PARAM) json: String) {
        // The JSON text is parsed once per field; an absent or unconvertible key yields its
        // default, so {"leftNum":2} gives false, 2 and 0.
        val isRollSuccess = JSONObject(json).optBoolean("isRollSuccess", false)
        val leftNum = JSONObject(json).optInt("leftNum", 0)
        val countDown = JSONObject(json).optInt("countDown", 0)
        MLog.info("RollResponse", "rollResponseCallback: the message rollSuccess: $isRollSuccess, leftNum: $leftNum, countDown: $countDown")
        YYStore.dispatch(RollResponseAction(isRollSuccess, leftNum, countDown))

    }

    companion object
}
