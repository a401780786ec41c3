/*
 * Expect-side hook whose implementations act when the channel is left.
 */
package com.yy.mobile.ui.ylink

import com.teldafen.mobile.spdt.annotation.SpdtExpect

@SpdtExpect
interface SpdtSpecialAction {

    fun notifyAtLeaveChannel()
}
