package com.yy.config.liveconfig

import com.yy.config.liveconfig.data.LiveConfig
import com.yy.mobile.http.ResponseListener

import io.reactivex.SingleEmitter

// Parses a config answer and hands the configs of cls to the waiting emitter
internal class RemoteLiveConfigRepoRequestConfigClosure1x1<Config : LiveConfig>(
    private val subscriber: RemoteLiveConfigRepoRequestConfigClosure<Config>,
    private val emitter: SingleEmitter<List<Config>>
) : ResponseListener<String> {

    override fun onResponse(response: String) {
        try {
            emitter.onSuccess(subscriber.repo.parse(response, subscriber.cls))
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
