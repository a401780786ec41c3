/*
 * On any Long tick, hides the view and restores translationX to 0 and alpha to 1, so a later sweep
 * starts from rest.
 */
package com.yy.mobile.ui.pk

import android.view.View

import io.reactivex.functions.Consumer

/**
 * 左侧扫光结束后复位隐藏
 */
internal class NewPkActivitiesComponentIncreasePickAnimClosure2x1(private val view: View) : Consumer<Long> {
    override fun accept(t: Long) {
        view.visibility = View.GONE
        view.translationX = 0f
        view.alpha = 1f
    }

}
