/*
 * Wraps one HTTP query for live configs as an RxJava Single source. Subscribing sends the request,
 * and the two listeners settle the emitter.
 */
package com.yy.config.liveconfig

import com.yy.config.liveconfig.data.LiveConfig
import com.yy.mobile.http.RequestManager
import com.yymobile.core.utils.CommonParamUtil

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

// Asks the repo's url for the configs of cls
internal class RemoteLiveConfigRepoRequestConfigClosure<Config : LiveConfig>(
    val repo: RemoteLiveConfigRepo,
    val cls: Class<Config>
) : SingleOnSubscribe<List<Config>> {

    /**
     * The body runs once per subscription, so each subscriber sends its own request to repo.url
     * with the common query parameters. The success listener parses the answer with repo.parse,
     * and any exception that parse throws becomes onError.
     */
    override fun subscribe(emitter: SingleEmitter<List<Config>>) {
        RequestManager.instance().submitStringQueryRequest(
            repo.url,
            CommonParamUtil.fillCommonParam(),
            RemoteLiveConfigRepoRequestConfigClosure1x1(this, emitter),
            RemoteLiveConfigRepoRequestConfigClosure1x2(this, emitter)
        )
    }
}
