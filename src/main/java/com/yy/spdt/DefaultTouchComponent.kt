/*
 * Supplies the actual SpdtTouchComponent, creating a new TouchComponent on every read.
 */
package com.yy.spdt

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.touch.TouchComponent

@SpdtActual
class DefaultTouchComponent: SpdtTouchComponent {

    override val touchComponent: TouchComponent
        get() = TouchComponent.newInstance()

}
