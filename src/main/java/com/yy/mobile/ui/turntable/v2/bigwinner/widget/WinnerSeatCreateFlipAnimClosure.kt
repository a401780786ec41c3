package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * Makes the flip of a seat: the shown side turns away to 90 degrees and fades, then the hidden side
 * turns in from -90 degrees and shows.
 */
class WinnerSeatCreateFlipAnimClosure(val seat: WinnerSeat) : (View, View) -> AnimatorSet {
    override fun invoke(rotateToHiddenView: View, rotateToShowView: View): AnimatorSet {
        val half = seat.DEFAULT_FLIP_ANIM_DURATON / 2
        val frontAnim = ObjectAnimator.ofPropertyValuesHolder(rotateToHiddenView,
                PropertyValuesHolder.ofFloat(View.ROTATION_Y, 0f, 90f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)).setDuration(half)
        val backAnim = ObjectAnimator.ofPropertyValuesHolder(rotateToShowView,
                PropertyValuesHolder.ofFloat(View.ROTATION_Y, -90f, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)).setDuration(half)
        return AnimatorSet().apply {
            playSequentially(frontAnim, backAnim)
            addListener(WinnerSeatCreateFlipAnimSpecialInlinedApplyLambda1x3(this@WinnerSeatCreateFlipAnimClosure, frontAnim, backAnim))
        }
    }
}
