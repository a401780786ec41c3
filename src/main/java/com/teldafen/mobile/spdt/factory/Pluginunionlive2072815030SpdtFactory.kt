/*
 * Provides SpdtTerminateProtocol for the running flavor: no flavor is singled out, so create()
 * builds a new DefaultTerminateProtocol on each call and never returns null despite its nullable
 * type.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.treasurechest.spdt.DefaultTerminateProtocol
import com.yy.mobile.ui.treasurechest.spdt.SpdtTerminateProtocol

@SpdtIndex(clsName = "com.yy.mobile.ui.treasurechest.spdt.SpdtTerminateProtocol")
class Pluginunionlive2072815030SpdtFactory : SpdtExpectToActualFactory<SpdtTerminateProtocol> {
  override fun create(): SpdtTerminateProtocol? {
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultTerminateProtocol()
    }
  }
}
