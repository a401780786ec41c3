/*
 * Implements SpdtGiftComboReport with empty show, click and finish, so these reports do nothing.
 */
package com.yy.mobile.ui.streamlight

import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual
class DefaultGiftComboReport : SpdtGiftComboReport {
    override fun show() {
    }
    override fun click() {
    }

    override fun finish() {
    }
}
