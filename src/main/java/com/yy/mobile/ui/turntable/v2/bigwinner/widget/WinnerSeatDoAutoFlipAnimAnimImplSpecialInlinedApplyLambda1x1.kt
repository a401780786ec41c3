/*
 * Watches the front-to-back half of the automatic flip. Its start reports both the overall start
 * and the front-to-back start. Its end starts the back highlight, reports the stop and removes the
 * listener.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class WinnerSeatDoAutoFlipAnimAnimImplSpecialInlinedApplyLambda1x1(val outer: WinnerSeatDoAutoFlipAnimAnimImplClosure) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
      outer.seat.mOnSeatAutoFlipListener?.onStart()
      outer.seat.mOnSeatAutoFlipListener?.onFrontToBackStart()
    }

    override fun onAnimationEnd(animation: Animator?) {
      outer.seat.backLightAnim()
      outer.seat.mOnSeatAutoFlipListener?.onFrontToBackStop()
      animation?.removeListener(this)
    }
  }
