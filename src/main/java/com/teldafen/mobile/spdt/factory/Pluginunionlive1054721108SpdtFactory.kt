/*
 * Supplies the SpdtComponentController for the running flavor. The annotation names the same type
 * the factory returns, and the only branch yields DefaultComponentController.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.meidabasicvideoview.compat.component.DefaultComponentController
import com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController

@SpdtIndex(clsName = "com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController")
class Pluginunionlive1054721108SpdtFactory : SpdtExpectToActualFactory<SpdtComponentController> {
  override fun create(): SpdtComponentController? {
     // The match is on the KClass of the current flavor. Until a branch for a flavor class is
     // added, every flavor reaches else.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultComponentController()
    }
  }
}
