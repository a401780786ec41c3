/*
 * An Animator listener for the banner entry that runs the given callback when the animation ends;
 * start, repeat and cancel do nothing, and a null callback is skipped.
 */
package com.yy.mobile.ui.bannerv2

import android.animation.Animator

class BannerControllerEnterAnimationClosure internal constructor(
    private val dozeCallBack: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // Android also calls onAnimationEnd after a cancel, so the callback runs then too.
        dozeCallBack?.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

}
