/*
 * On a Long tick, hides the view and puts translationX back to 0 and alpha back to 1, ready for
 * the next run.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.view.View

import io.reactivex.functions.Consumer

/**
 * 右侧扫光结束后复位隐藏
 */
internal class NewPkActivitiesGiftComponentPickScoreAnimShowClosure3x1(private val view: View) : Consumer<Long> {
    override fun accept(t: Long) {
        view.visibility = View.GONE
        view.translationX = 0f
        view.alpha = 1f
    }

}
