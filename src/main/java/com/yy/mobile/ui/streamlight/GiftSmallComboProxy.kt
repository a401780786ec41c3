/*
 * Declares what a small gift-combo widget offers: placement in a parent container with right and
 * bottom margins, showing and hiding, a click listener, a timeout check, combo-finish and hide-now
 * callbacks, and disposal.
 */
package com.yy.mobile.ui.streamlight

import android.view.View
import android.view.ViewGroup

interface GiftSmallComboProxy {

    /**
     * show small combo
     *
     * @param viewGroup small combo parent container
     */
    fun showSmallCombo(rightMargin: Int, bottomMargin: Int, viewGroup: ViewGroup)

    fun removeSmallCombo()

    fun checkSmallComboTimeOut(): Boolean

    fun setSmallComboClickListener(click: View.OnClickListener)

    fun dispose()

    fun hide()

    fun show()

    fun isShow(): Boolean

    fun clickSmallCombo()

    fun onHideImmediately()

    fun onComboFinish()

}
