package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.ObjectAnimator
import android.view.View

/** Flashes the highlight over a seat once its prize side shows. */
class WinnerSeatBackLightAnimInlinedLetLambda1(val lightView: View, val seat: WinnerSeat) : Runnable {
    override fun run() {
        lightView.visibility = View.VISIBLE
        seat.mLightAnim = ObjectAnimator.ofFloat(lightView, View.ALPHA, 0f, 1f, 0f).apply {
            duration = seat.DEFAULT_FLIP_ANIM_DURATON * 2
            start()
        }
    }
}
