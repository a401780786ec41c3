/*
 * Default implementation that always reports the workaround as off.
 */
package com.yy.mobile.ui.ylink

import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual
class DefaultAndroidBug5497 : SpdtAndroidBug5497 {

    override fun enable(): Boolean {
        return false
    }
}
