package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.AnimatorSet

/**
 * The automatic flip of a seat in the lottery: front to back, a pause on the prize, back to front.
 */
class WinnerSeatDoAutoFlipAnimAnimImplClosure(val seat: WinnerSeat) : () -> Unit {
    override fun invoke() {
        val frontView = seat.mFrontView ?: return
        val backView = seat.mBackView ?: return
        val frontFlipAnim = seat.createFlipAnim(frontView, backView).apply {
            addListener(WinnerSeatDoAutoFlipAnimAnimImplSpecialInlinedApplyLambda1x1(this@WinnerSeatDoAutoFlipAnimAnimImplClosure))
        }
        val backFlipAnim = seat.createFlipAnim(backView, frontView).apply {
            startDelay = BACK_SIDE_STAY
            addListener(WinnerSeatDoAutoFlipAnimAnimImplSpecialInlinedApplyLambda1x2(this@WinnerSeatDoAutoFlipAnimAnimImplClosure))
        }
        seat.mAutoFlipAnimSet = AnimatorSet().apply {
            playSequentially(frontFlipAnim, backFlipAnim)
            addListener(WinnerSeatDoAutoFlipAnimAnimImplSpecialInlinedApplyLambda1x3(this@WinnerSeatDoAutoFlipAnimAnimImplClosure, frontFlipAnim, backFlipAnim))
            start()
        }
    }

    companion object {
        /** How long the prize side stays before the seat turns back (ms). */
        const val BACK_SIDE_STAY = 600L
    }
}
