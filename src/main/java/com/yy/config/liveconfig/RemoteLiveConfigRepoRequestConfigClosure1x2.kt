/*
 * Handles errors for a remote config request: it logs subscriber.cls with the error message, then
 * passes the same RequestError to the emitter so that the Single fails with it.
 */
package com.yy.config.liveconfig

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.util.log.MLog

import io.reactivex.SingleEmitter

// Forwards a failed config request to the waiting emitter
internal class RemoteLiveConfigRepoRequestConfigClosure1x2(
    private val subscriber: RemoteLiveConfigRepoRequestConfigClosure<*>,
    private val emitter: SingleEmitter<*>
) : ResponseErrorListener {

    override fun onErrorResponse(error: RequestError) {
        MLog.error(TAG, "get ${subscriber.cls} from remote, error = ${error.message}")
        emitter.onError(error)
    }

    companion object {
        private const val TAG = "RemoteLiveConfigRepo"
    }
}
