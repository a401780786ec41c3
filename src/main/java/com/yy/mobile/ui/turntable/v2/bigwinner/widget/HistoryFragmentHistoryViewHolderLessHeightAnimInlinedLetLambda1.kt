/*
 * Animates a history row's height: on each frame the animator's int value is copied into the row's
 * layout params, and setting them back asks the row to lay out again.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.ValueAnimator
import android.view.ViewGroup

/** Follows the row height while the score list closes. */
class HistoryFragmentHistoryViewHolderLessHeightAnimInlinedLetLambda1(
    val anim: ValueAnimator,
    val params: ViewGroup.LayoutParams,
    val holder: HistoryFragment.HistoryViewHolder
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.height = anim.animatedValue as Int
        holder.itemView.layoutParams = params
    }
}
