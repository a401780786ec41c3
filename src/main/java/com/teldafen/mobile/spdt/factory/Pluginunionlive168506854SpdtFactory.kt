/*
 * Provides SpdtComponent as a new DefaultTouchComponent for every flavor; the when over the flavor
 * class has no specific branches, so the nullable return is never null here.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.DefaultTouchComponent
import com.yy.mobile.ui.ylink.SpdtComponent

@SpdtIndex(clsName = "com.yy.mobile.ui.ylink.SpdtComponent")
class Pluginunionlive168506854SpdtFactory : SpdtExpectToActualFactory<SpdtComponent> {
  override fun create(): SpdtComponent? {
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultTouchComponent()
    }
  }
}
