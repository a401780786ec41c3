/*
 * Second half of the tip swap: flips isRankingShow between the rank text and the catch-picks text.
 * It then brings the view back in from 25 px below while alpha jumps to 1 in 1 ms, so the view
 * slides up into place fully visible.
 */
package com.yy.mobile.ui.pk

import android.animation.ObjectAnimator

import io.reactivex.functions.Consumer

internal class NewPkActivitiesComponentDraftLeftTipsShowRankToggle(private val owner: NewPkActivitiesComponentDraftLeftTipsShowClosure) : Consumer<Long> {

    override fun accept(t: Long) {
        if (owner.component.isRankingShow) {
            owner.component.isRankingShow = false;
            owner.component.draftLeftTv?.text = owner.component.anchorRank(owner.component.mRank);
        } else {
            owner.component.isRankingShow = true;
            // With mCatchPicks at 0 the flag still becomes true, but the text is left as it was,
            // for example the rank text set earlier.
            if (owner.component.mCatchPicks != 0L) {
                owner.component.draftLeftTv?.text = owner.component.getCatchPicks(owner.component.mCatchPicks);
            }
        }
        var downAlphaAnim = ObjectAnimator.ofFloat(owner.component.draftLeftTv, "alpha", 0f, 1f);
        var downAnimator = ObjectAnimator.ofFloat(owner.component.draftLeftTv, "translationY", 25f, 0f);
        downAnimator.duration = 500;
        downAlphaAnim.duration = 1;
        downAnimator.start();
        downAlphaAnim.start();
    }

}
