/*
 * Consumer fired with a Long tick that drives the draft-left tip text of a
 * NewPkActivitiesComponent. At rank 1 it only shows the rank. Otherwise it fades the text out
 * upward and hands off to NewPkActivitiesComponentDraftLeftTipsShowRankToggle after 500 ms.
 */
package com.yy.mobile.ui.pk

import android.animation.ObjectAnimator

import com.trello.rxlifecycle2.android.FragmentEvent
import com.yy.mobile.util.RxUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

internal class NewPkActivitiesComponentDraftLeftTipsShowClosure(val component: NewPkActivitiesComponent) : Consumer<Long> {
    override fun accept(t: Long) {
        if (component.mRank == 1) {
            component.draftLeftTv?.text = component.anchorRank(component.mRank)
        } else {
            // 两个动画向上移动
            var upAnimator = ObjectAnimator.ofFloat(component.draftLeftTv, "translationY", 0f, -25f);
            var upAlphaAnim = ObjectAnimator.ofFloat(component.draftLeftTv, "alpha", 1f, 0f);
            upAnimator.duration = 500;
            upAlphaAnim.duration = 500;
            upAnimator.start();
            upAlphaAnim.start();

            // The 500 ms delay matches both animation durations, so the toggle swaps the text once
            // it has faded out. Binding until DETACH stops the timer if the fragment detaches
            // first.
            Flowable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(component.bindUntilEvent(FragmentEvent.DETACH))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NewPkActivitiesComponentDraftLeftTipsShowRankToggle(this), RxUtils.errorConsumer(NewPkActivitiesComponent.TAG))
        }
    }

}
