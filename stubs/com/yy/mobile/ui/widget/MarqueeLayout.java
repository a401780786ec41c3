// Stand-in for the host app's layout that scrolls its too-wide content sideways, over and over.
package com.yy.mobile.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class MarqueeLayout extends FrameLayout {
    private static final float PIXELS_PER_SECOND = 60f;
    private ValueAnimator animator;

    public MarqueeLayout(Context context) {
        super(context);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        if (changed) {
            reserverAnimation();
        }
    }

    /** Restarts the scrolling from the start (no scrolling when the content fits). */
    public void reserverAnimation() {
        stopAnimation();
        if (getChildCount() == 0) {
            return;
        }
        final View child = getChildAt(0);
        final int overflow = child.getMeasuredWidth() - getWidth();
        child.setTranslationX(0);
        if (overflow <= 0 || getWidth() == 0) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, -overflow);
        animator.setDuration((long) (overflow / PIXELS_PER_SECOND * 1000));
        animator.setStartDelay(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> child.setTranslationX((Float) a.getAnimatedValue()));
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
