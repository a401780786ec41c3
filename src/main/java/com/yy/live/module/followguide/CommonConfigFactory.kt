/*
 * Holds a cached common config and hands its matching entries to callers through a callback, and
 * builds retried string GET requests carrying the common query parameters. getCommonConfig reads
 * only the cached commonConfig, which starts as null.
 */
package com.yy.live.module.followguide

import com.yy.mobile.http.DefaultRetryPolicy
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.StringQueryRequest
import com.yy.mobile.util.log.MLog
import com.yymobile.core.utils.CommonParamUtil

object CommonConfigFactory {

    private var commonConfig: CommonConfig? = null

    /**
     * Calls block once for each cached entry whose type equals configType, and only when the
     * cached response code is 0. If nothing is cached, or no entry matches, block is never called.
     */
    fun getCommonConfig(configType: Int, block: (config: ConfigInfo) -> Unit) {
        MLog.info("CommonConfigFactory", "configType: $configType")
        if (commonConfig != null) {
            commonConfig?.let {
                if (it.code == 0) {
                    it.data.forEach {
                        if (it.type == configType) {
                            MLog.info("CommonConfigFactory", "configInfo: $it")
                            block(it)
                        }
                    }
                }
            }
            return
        }
    }

    /**
     * The URL gets the common parameters as a query string, and the shared request cache is
     * attached before the request is queued.
     */
    private fun sendRetriedRequest(url: String, maxRetryNum: Int, successListener: ResponseListener<String>, errorListener: ResponseErrorListener) {
        val request = StringQueryRequest(
                RequestManager.instance().cache,
                RequestManager.getUrlWithQueryString(url, CommonParamUtil.fillCommonParam()),
                successListener,
                errorListener
        )
        request.setRunOnUIThread(true)
        request.retryPolicy = DefaultRetryPolicy(7500, maxRetryNum, 1f)
        RequestManager.instance().submitRequest(request)
    }
}
