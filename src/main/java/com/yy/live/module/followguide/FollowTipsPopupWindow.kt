/*
 * Shows a white text tip in a popup below an anchor view and closes it by itself five seconds
 * after each show. setGuideTips only changes the text. Every showAsDropDown restarts the single
 * RxJava timer held in autoDismiss, and dispose cancels that timer without closing the popup.
 */
package com.yy.live.module.followguide

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 关注按钮下方的引导气泡，显示一段时间后自动消失
 */
class FollowTipsPopupWindow(context: Context) : PopupWindow(context) {

    private val tipsView = TextView(context)
    private var autoDismiss: Disposable? = null

    init {
        tipsView.setTextColor(Color.WHITE)
        contentView = tipsView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside touches close the popup, and the transparent background means only the text is
        // visible.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setGuideTips(tips: String) {
        tipsView.text = tips
    }

    override fun showAsDropDown(anchor: android.view.View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        // The earlier timer is cancelled first. A popup shown at 0 s and shown again at 3 s
        // therefore closes at 8 s rather than at 5 s.
        autoDismiss?.dispose()
        // The tick is handled on the main thread. The isShowing check skips dismiss when the popup
        // was already closed some other way.
        autoDismiss = Observable.timer(SHOW_TIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (isShowing) dismiss() }
    }

    fun dispose() {
        autoDismiss?.dispose()
        autoDismiss = null
    }

    companion object {
        private const val SHOW_TIME = 5L
    }
}
