/*
 * Spins a CircleProgressBar forever by setting the view's rotation from a linear 0 to 360 degree
 * animator that makes one turn per second and repeats without end.
 */
package com.yy.mobile.ui.gift.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

class RotateCircleProgressBar : CircleProgressBar {

    /**
     * The animator is built on first use; stopRotate also builds it if it is called first.
     */
    private val animator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { rotation = it.animatedValue as Float }
        }
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context) : this(context, null)

    fun startRotate(){
        // The isStarted check keeps a second call from restarting at 0 degrees, which would make
        // the spin jump.
        if (!animator.isStarted){
            animator.start()
        }
    }

    fun stopRotate(){
        // Cancelling leaves the view at its last angle rather than resetting it to 0.
        animator.cancel()
    }


}
