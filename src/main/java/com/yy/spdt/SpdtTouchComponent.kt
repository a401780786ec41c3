/*
 * Declares the expected provider of a TouchComponent, which an actual class implements.
 */
package com.yy.spdt

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yy.mobile.ui.touch.TouchComponent

@SpdtExpect
interface SpdtTouchComponent {

    companion object {

    }

    val touchComponent: TouchComponent
}
