/*
 * Provides the fallback encourage-gift view: an 8f bottom margin and a new EncourageGiftView that
 * wraps its content and is pinned to the bottom-right corner of its parent.
 */
package com.yy.mobile.ui.profile.encouragegift

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual
class DefaultEncourageGiftView : SpdtEncourageGiftView {

    override val bottomMargin: Float
        get() = 8f

    override fun getFirstGiftView(context: Context): View {
        return EncourageGiftView(context).apply {
            // The alignment rules only take effect when the view is added to a RelativeLayout
            // parent.
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }
    }
}
