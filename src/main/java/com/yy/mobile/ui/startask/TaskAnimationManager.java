/*
 * Creates and starts property animations on a View: fades, paired scaleX and scaleY changes, and
 * moves to an absolute x and y. The start helpers build ObjectAnimators through the plain factory
 * methods. They then either start one animator directly or hand several to startAnimatorSet, which
 * plays them together under one duration and an optional listener. Each start method returns the
 * animator already running, so callers can keep it to cancel it later.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 任务强/弱特效共用的属性动画
 */
public class TaskAnimationManager {

    /**
     * Volatile so the unlocked null check in getInstance never sees a half-built instance; the
     * second check inside the lock keeps two threads from both creating one.
     */
    private static volatile TaskAnimationManager instance;

    public static TaskAnimationManager getInstance() {
        if (instance == null) {
            synchronized (TaskAnimationManager.class) {
                if (instance == null) {
                    instance = new TaskAnimationManager();
                }
            }
        }
        return instance;
    }

    public ObjectAnimator alphaAnimator(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "alpha", from, to);
    }

    public ObjectAnimator scaleAnimator(View view, String property, float from, float to) {
        return ObjectAnimator.ofFloat(view, property, from, to);
    }

    /**
     * The start value is always 0, so the view moves from its layout position by distance,
     * whatever translation it had before.
     */
    public ObjectAnimator translationAnimator(View view, String property, float distance) {
        return ObjectAnimator.ofFloat(view, property, 0f, distance);
    }

    /**
     * The duration is set on the set, so it applies to every child; a null listener is simply not
     * added.
     */
    public AnimatorSet startAnimatorSet(AnimatorListenerAdapter listener, long duration, Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
        return set;
    }

    public ObjectAnimator startAlphaAnimator(View view, AnimatorListenerAdapter listener, long duration, float from, float to) {
        ObjectAnimator animator = alphaAnimator(view, from, to);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }

    public AnimatorSet startScaleAnimator(View view, AnimatorListenerAdapter listener, long duration, float from, float to) {
        return startAnimatorSet(listener, duration,
                scaleAnimator(view, "scaleX", from, to), scaleAnimator(view, "scaleY", from, to));
    }

    /** 从当前位置平移到 (x, y) */
    public AnimatorSet startTranslationAnimator(View view, AnimatorListenerAdapter listener, long duration, float x, float y) {
        // Start values are the view's x and y at the moment of this call, so the move begins
        // wherever the view currently is.
        return startAnimatorSet(listener, duration,
                ObjectAnimator.ofFloat(view, "x", view.getX(), x), ObjectAnimator.ofFloat(view, "y", view.getY(), y));
    }
}
