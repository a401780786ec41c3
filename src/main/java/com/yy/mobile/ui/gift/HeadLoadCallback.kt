/*
 * Receives the result of loading the user head image: a null bitmap fails the emitter, otherwise
 * the bitmap is cached and then emitted.
 */
package com.yy.mobile.ui.gift

import android.graphics.Bitmap

import io.reactivex.ObservableEmitter

internal class HeadLoadCallback(private val outer: UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure2<*>,
                               private val emit: ObservableEmitter<Bitmap>) : (Bitmap?) -> Unit {
    override fun invoke(it: Bitmap?) {
        if (it == null) {
            emit.onError(Throwable("load userHeadeUrl is failed"))
            return
        }
        // Caching under the user head URL lets later subscriptions for that URL skip loading.
        outer.controller.bitmapCacheMap.put(outer.entity.userHeadeUrl, it)
        emit.onNext(it)
    }
}
