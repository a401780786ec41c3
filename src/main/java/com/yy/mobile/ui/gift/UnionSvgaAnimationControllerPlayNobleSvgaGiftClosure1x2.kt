/*
 * Adapts a nullable-bitmap callback into an Rx emitter: null becomes an error, while a real bitmap
 * is cached under the entity's anchorHeadUrl in the controller's bitmapCacheMap and then emitted.
 */
package com.yy.mobile.ui.gift

import android.graphics.Bitmap

import io.reactivex.ObservableEmitter

internal class UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure1x2(
    private val closure: UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure<*>,
    private val emit: ObservableEmitter<Bitmap>
) : Function1<Bitmap?, Unit> {
    override fun invoke(bitmap: Bitmap?) {
        if (bitmap == null) {
            emit.onError(Throwable("load anchorHeadUrl is failed"))
        } else {
            closure.controller.bitmapCacheMap[closure.entity.anchorHeadUrl] = bitmap
            emit.onNext(bitmap)
        }
    }
}
