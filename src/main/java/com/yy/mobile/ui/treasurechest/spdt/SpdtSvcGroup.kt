/*
 * Declares joining and leaving a service group, marked with @SpdtExpect.
 */
package com.yy.mobile.ui.treasurechest.spdt

import com.teldafen.mobile.spdt.annotation.SpdtExpect

@SpdtExpect
interface SpdtSvcGroup {

    fun joinSvcGroup()

    fun leaveSvcGroup()
}
