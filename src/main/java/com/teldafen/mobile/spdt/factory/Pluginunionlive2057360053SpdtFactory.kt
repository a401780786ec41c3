/*
 * Resolves SpdtTouchComponent for the current flavor. Since the when contains only else, the
 * result is always a DefaultTouchComponent.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.spdt.DefaultTouchComponent
import com.yy.spdt.SpdtTouchComponent

@SpdtIndex(clsName = "com.yy.spdt.SpdtTouchComponent")
class Pluginunionlive2057360053SpdtFactory : SpdtExpectToActualFactory<SpdtTouchComponent> {
  override fun create(): SpdtTouchComponent? {
     // A per-flavor touch component would be added as a branch keyed on that flavor's class.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultTouchComponent()
    }
  }
}
