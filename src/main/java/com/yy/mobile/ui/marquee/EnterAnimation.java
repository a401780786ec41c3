/*
 * Slides a view in from the right: translationX runs from the screen width in pixels down to 0
 * over 500 ms, slowing near the end. At most one animator is held, and each start first ends the
 * previous one.
 */
package com.yy.mobile.ui.marquee;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 跑道进场动画: 从屏幕右侧滑入到原位.
 */
public class EnterAnimation {
    private static final long DURATION = 500L;
    private ObjectAnimator mMoveAnimator;

    public void startMoveEnterAnimation(View view) {
        endEnterAnimation();
        if (view == null) {
            return;
        }
        float from = view.getResources().getDisplayMetrics().widthPixels;
        mMoveAnimator = ObjectAnimator.ofFloat(view, "translationX", from, 0f);
        mMoveAnimator.setDuration(DURATION);
        mMoveAnimator.setInterpolator(new DecelerateInterpolator());
        mMoveAnimator.start();
    }

    public void endEnterAnimation() {
        if (mMoveAnimator != null) {
            // end() jumps the running animator to its final value, so an interrupted slide leaves
            // the view at translationX 0.
            mMoveAnimator.end();
            mMoveAnimator = null;
        }
    }
}
