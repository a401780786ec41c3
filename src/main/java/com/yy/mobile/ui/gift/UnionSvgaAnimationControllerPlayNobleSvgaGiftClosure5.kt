/*
 * Error consumer that logs a throwable's text at info level under the controller's tag.
 */
package com.yy.mobile.ui.gift

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal object UnionSvgaAnimationControllerPlayNobleSvgaGiftClosure5 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.info("UnionSvgaAnimationController", t.toString())
    }

}
