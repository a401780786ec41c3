/*
 * Provides SpdtGiftComboReport, returning a fresh DefaultGiftComboReport from each create() call
 * whatever the current flavor, since the when holds only an else branch; a flavor-specific report
 * needs a branch added above it.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.streamlight.DefaultGiftComboReport
import com.yy.mobile.ui.streamlight.SpdtGiftComboReport

@SpdtIndex(clsName = "com.yy.mobile.ui.streamlight.SpdtGiftComboReport")
class Pluginunionlive1596401822SpdtFactory : SpdtExpectToActualFactory<SpdtGiftComboReport> {
  override fun create(): SpdtGiftComboReport? {
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultGiftComboReport()
    }
  }
}
