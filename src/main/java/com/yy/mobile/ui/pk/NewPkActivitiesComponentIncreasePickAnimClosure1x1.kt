/*
 * Hides the held view when a Long tick arrives, and ignores the tick's value.
 */
package com.yy.mobile.ui.pk

import android.view.View

import io.reactivex.functions.Consumer

/**
 * 加分图标放大上移结束后隐藏
 */
internal class NewPkActivitiesComponentIncreasePickAnimClosure1x1(private val view: View) : Consumer<Long> {
    override fun accept(t: Long) {
        view.visibility = View.GONE
    }

}
