/*
 * Runs on each Long tick and rotates the draft-left text of the shared component between rank and
 * catch-picks. Rank 1 just writes the rank text. Any other rank starts a 500 ms slide-up fade. It
 * then swaps the text on the main thread and, 50 ms later, slides the view back in from below.
 * Both timers are tied to the fragment's DETACH event. The component's isRankingShow flag carries
 * the alternation from one tick to the next.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.animation.ObjectAnimator
import android.widget.TextView

import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * Every step reads and writes the view, the rank and the flag held by this component.
 */
internal class NewPkActivitiesGiftComponentDraftLeftTipsShowClosure(private val component: NewPkActivitiesGiftComponent) : Consumer<Long> {
    override fun accept(t: Long) {
        // Rank 1 skips the animation entirely, and the flag does not change.
        if (component.mRank == 1) {
            component.draftLeftTv?.text = component.anchorRank(component.mRank)
        } else {
            // Moving translationY from 0 to -25 while alpha goes from 1 to 0, both over 500 ms,
            // makes the text slide up as it fades.
            val upAnimator = ObjectAnimator.ofFloat(component.draftLeftTv, "translationY", 0f, -25f)
            val upAlphaAnim = ObjectAnimator.ofFloat(component.draftLeftTv, "alpha", 1f, 0f)
            upAnimator.duration = 500
            upAlphaAnim.duration = 500
            upAnimator.start()
            upAlphaAnim.start()
            // The wait matches the 500 ms fade, so the text is swapped only once the view is
            // invisible.
            Flowable.timer(500, TimeUnit.MILLISECONDS)
                .compose(component.bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        // Each tick flips the flag. Starting from false, tick one shows
                        // catch-picks and tick two shows rank, and so on.
                        if (component.isRankingShow) {
                            component.isRankingShow = false
                            component.draftLeftTv?.text = component.anchorRank(component.mRank)
                        } else {
                            component.isRankingShow = true
                            // When mCatchPicks is 0, the flag still flips but the previous text
                            // stays.
                            if (component.mCatchPicks != 0L) {
                                component.draftLeftTv?.text = component.getCatchPicks(component.mCatchPicks)
                            }
                        }
                        Flowable.timer(50, TimeUnit.MILLISECONDS)
                            .compose(component.bindUntilEvent(FragmentEvent.DETACH))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<Long> {
                                override fun accept(t: Long?) {
                                    // Alpha returns to 1 within 1 ms while translationY runs from
                                    // 25 to 0 over 500 ms, so the new text appears below and rises
                                    // into place.
                                    val downAlphaAnim = ObjectAnimator.ofFloat(component.draftLeftTv, "alpha", 0f, 1f)
                                    val downAnimator = ObjectAnimator.ofFloat(component.draftLeftTv, "translationY", 25f, 0f)
                                    downAnimator.duration = 500
                                    downAlphaAnim.duration = 1
                                    downAnimator.start()
                                    downAlphaAnim.start()
                                }
                            })
                    }
                })
        }
    }

}
