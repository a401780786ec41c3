/*
 * Listener that, when its animation ends, detaches itself, makes the holder's more button and
 * winner layout clickable again, and hides the score list.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

class HistoryFragmentHistoryViewHolderLessHeightAnimInlinedLetLambda2(
    val params: ViewGroup.LayoutParams,
    val holder: HistoryFragment.HistoryViewHolder
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        // Removing itself first keeps this handler from running again if the same animator is
        // started later.
        animation?.removeListener(this)
        with(holder) {
            mMoreBtn?.isClickable = true
            mWinnerLayout?.isClickable = true
            // INVISIBLE hides the list but keeps its layout space, unlike GONE.
            mScoreListLayout?.visibility = View.INVISIBLE
        }
    }
}
