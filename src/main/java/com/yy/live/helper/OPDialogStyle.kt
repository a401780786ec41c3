/*
 * Supplies the dialog style for the HEYTAP target, whose OK button is a fixed red colour.
 */
package com.yy.live.helper

import android.graphics.Color

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual(HEYTAP::class)
class OPDialogStyle : SpdtDialogStyle {

    override fun getOkButtonColor(): Int {
        return Color.parseColor("#ea3447")
    }
}
