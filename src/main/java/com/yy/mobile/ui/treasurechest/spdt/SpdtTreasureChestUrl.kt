/*
 * Declares, under @SpdtExpect, the two treasure chest URL getters that DefaultTreasureChestUrl
 * implements.
 */
package com.yy.mobile.ui.treasurechest.spdt

import com.teldafen.mobile.spdt.annotation.SpdtExpect

@SpdtExpect
interface SpdtTreasureChestUrl {

    fun getTreasureChestInitUrl(): String

    fun getTreasureChestPreInitUrl(): String
}
