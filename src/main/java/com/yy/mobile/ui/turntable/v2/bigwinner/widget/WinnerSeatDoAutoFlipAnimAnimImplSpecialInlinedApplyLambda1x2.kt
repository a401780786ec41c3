/*
 * Watches the back-to-front half of the automatic flip and forwards its start and end to the
 * seat's OnSeatAutoFlipListener. It removes itself after the end, so a later start of the same
 * animator does not fire it.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

// 背面向正面 flip 动画
  class WinnerSeatDoAutoFlipAnimAnimImplSpecialInlinedApplyLambda1x2(val outer: WinnerSeatDoAutoFlipAnimAnimImplClosure) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
      outer.seat.mOnSeatAutoFlipListener?.onBackToFrontStart()
    }

    override fun onAnimationEnd(animation: Animator?) {
      outer.seat.mOnSeatAutoFlipListener?.onBackToFrontStop()
      animation?.removeListener(this)
    }
  }
