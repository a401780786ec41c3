/*
 * Declares a bottom margin and a factory for the first gift item view.
 */
package com.yy.mobile.ui.profile.encouragegift

import android.content.Context
import android.view.View
import com.teldafen.mobile.spdt.annotation.SpdtExpect

@SpdtExpect
interface SpdtEncourageGiftView {
    val bottomMargin: Float

    /** 礼物项 */
    fun getFirstGiftView(context: Context): View
}
