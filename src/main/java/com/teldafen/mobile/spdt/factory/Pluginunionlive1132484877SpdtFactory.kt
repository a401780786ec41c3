/*
 * Resolves SpdtFollowGuide for the current flavor. With no flavor branches present, the result is
 * always a new DefaultFollowGuide.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.programinfo.DefaultFollowGuide
import com.yy.mobile.ui.programinfo.SpdtFollowGuide

@SpdtIndex(clsName = "com.yy.mobile.ui.programinfo.SpdtFollowGuide")
class Pluginunionlive1132484877SpdtFactory : SpdtExpectToActualFactory<SpdtFollowGuide> {
  override fun create(): SpdtFollowGuide? {
     // The subject is the flavor object's runtime class, so each branch must name a concrete
     // flavor class.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultFollowGuide()
    }
  }
}
