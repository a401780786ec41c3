/*
 * Watches a flip AnimatorSet. On cancel it snaps both faces back to rest, with the front opaque,
 * the back transparent and neither rotated, and marks the front as shown. On end it removes
 * itself.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class WinnerSeatCreateFlipAnimSpecialInlinedApplyLambda1x3(val outer: WinnerSeatCreateFlipAnimClosure, val frontAnim: ValueAnimator, val backAnim: ValueAnimator) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator?) {
      outer.seat.mFrontView?.apply {
        this.alpha = 1f
        this.rotationY = 0f
      }
      outer.seat.mBackView?.apply {
        this.alpha = 0f
        this.rotationY = 0f
      }
      // Keeps the flag in line with the front now being visible.
      outer.seat.mIsBackShown = false
    }

    override fun onAnimationEnd(animation: Animator?) {
      animation?.removeListener(this)
    }
  }
