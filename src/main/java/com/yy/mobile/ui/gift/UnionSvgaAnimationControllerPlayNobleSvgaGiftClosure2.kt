/*
 * Supplies the user head image the same way. A cached bitmap under the user head URL is emitted
 * directly. Otherwise loading is handed to HeadLoadCallback, which caches and emits the bitmap, or
 * errors on null.
 */
package com.yy.mobile.ui.gift

import android.graphics.Bitmap

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * svga, user head subscriber
 *
 */
internal class UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure2<T>(val controller: UnionSvgaAnimationController,
                                     val entity: UnionSvgaAnimationEntity) : ObservableOnSubscribe<Bitmap> {

    override fun subscribe(emit: ObservableEmitter<Bitmap>) {
        if (controller.bitmapCacheMap.containsKey(entity.userHeadeUrl)) {
            controller.bitmapCacheMap[entity.userHeadeUrl]?.let {
                emit.onNext(it)
            }
        } else {
            controller.loadHeadIc(entity.userHeadeUrl, HeadLoadCallback(this, emit))
        }
    }
}
