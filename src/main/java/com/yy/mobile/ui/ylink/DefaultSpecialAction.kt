/*
 * Default special action that does nothing when leaving a channel.
 */
package com.yy.mobile.ui.ylink

import com.teldafen.mobile.spdt.annotation.SpdtActual

@SpdtActual
class DefaultSpecialAction : SpdtSpecialAction {
    override fun notifyAtLeaveChannel() {
        //nothing to do here
    }
}
