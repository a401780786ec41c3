/*
 * Hides the held view once a Long tick arrives, whatever the tick's value.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.view.View

import io.reactivex.functions.Consumer

/**
 * 加分礼物图标放大上移结束后隐藏
 */
internal class NewPkActivitiesGiftComponentPickScoreAnimShowClosure1x3x1(private val view: View) : Consumer<Long> {
    override fun accept(t: Long) {
        view.visibility = View.GONE
    }

}
