/*
 * Supplies SpdtTreasureChestUrl: the current flavor's class is matched, but only the else branch
 * exists, so each create() call yields a new DefaultTreasureChestUrl and never null, whatever
 * flavor is active.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.treasurechest.spdt.DefaultTreasureChestUrl
import com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestUrl

@SpdtIndex(clsName = "com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestUrl")
class Pluginunionlive176641344SpdtFactory : SpdtExpectToActualFactory<SpdtTreasureChestUrl> {
  override fun create(): SpdtTreasureChestUrl? {
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultTreasureChestUrl()
    }
  }
}
