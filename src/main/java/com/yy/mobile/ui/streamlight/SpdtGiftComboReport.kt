/*
 * Declares the show, click and finish report callbacks for the gift combo.
 */
package com.yy.mobile.ui.streamlight

import com.teldafen.mobile.spdt.annotation.SpdtExpect

@SpdtExpect
interface SpdtGiftComboReport {

    fun show()
    fun click()
    fun finish()
}
