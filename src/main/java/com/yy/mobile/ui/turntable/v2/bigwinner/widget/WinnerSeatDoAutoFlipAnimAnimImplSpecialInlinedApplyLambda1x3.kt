/*
 * Watches the whole automatic flip set. A cancel snaps both faces back to rest, with the front
 * opaque and the back transparent. The end reports onStop and makes the seat clickable again.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

// set 动画完成回调
  class WinnerSeatDoAutoFlipAnimAnimImplSpecialInlinedApplyLambda1x3(val outer: WinnerSeatDoAutoFlipAnimAnimImplClosure, val frontFlipAnim: AnimatorSet, val backFlipAnim: AnimatorSet) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator?) {
      outer.seat.mFrontView?.apply {
        this.alpha = 1f
        this.rotationY = 0f
      }
      outer.seat.mBackView?.apply {
        this.alpha = 0f
        this.rotationY = 0f
      }
    }

    /**
     * Animator calls onAnimationEnd after onAnimationCancel too, so clicks are re-enabled even
     * when the set is cancelled.
     */
    override fun onAnimationEnd(animation: Animator?) {
      animation?.removeListener(this)
      outer.seat.mOnSeatAutoFlipListener?.onStop()

      outer.seat.isClickable = true
    }
  }
