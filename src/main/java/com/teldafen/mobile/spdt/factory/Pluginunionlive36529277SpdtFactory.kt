/*
 * Supplies a SpdtDialogStyle only for the HEYTAP flavor, as an OPDialogStyle. For every other
 * flavor, create returns null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.live.helper.OPDialogStyle
import com.yy.live.helper.SpdtDialogStyle

@SpdtIndex(clsName = "com.yy.live.helper.SpdtDialogStyle")
class Pluginunionlive36529277SpdtFactory : SpdtExpectToActualFactory<SpdtDialogStyle> {
  override fun create(): SpdtDialogStyle? {
     // Callers of this factory must handle a null result, because null is the else outcome rather
     // than a default style.
     return when(Spdt.currentFlavor()::class) {
   
        HEYTAP::class->OPDialogStyle()   
      
      else->null
    }
  }
}
