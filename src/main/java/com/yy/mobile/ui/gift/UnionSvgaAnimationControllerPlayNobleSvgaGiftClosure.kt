/*
 * Supplies the anchor head image as an Observable source. A bitmap already cached on the
 * controller under the anchor head URL is emitted at once. Otherwise the controller loads it, and
 * the result goes to a callback built from this closure and the emitter.
 */
package com.yy.mobile.ui.gift

import android.graphics.Bitmap

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * svga, anchor head subscriber
 *
 */
internal class UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure<T>(val controller: UnionSvgaAnimationController,
                                       val entity: UnionSvgaAnimationEntity) : ObservableOnSubscribe<Bitmap> {
    override fun subscribe(emit: ObservableEmitter<Bitmap>) {
        if (controller.bitmapCacheMap.containsKey(entity.anchorHeadUrl)) {
            // A key present but mapped to null emits nothing.
            controller.bitmapCacheMap[entity.anchorHeadUrl]?.let {
                emit.onNext(it)
            }
        } else {
            controller.loadHeadIc(entity.anchorHeadUrl, UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure1x2(this, emit))
        }
    }
}
