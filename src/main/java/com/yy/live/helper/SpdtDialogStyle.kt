/*
 * Declares the positive-button color that DialogFactory applies after a dialog is shown.
 */
package com.yy.live.helper

import com.teldafen.mobile.spdt.annotation.SpdtExpect

@SpdtExpect
interface SpdtDialogStyle {

    fun getOkButtonColor(): Int
}
