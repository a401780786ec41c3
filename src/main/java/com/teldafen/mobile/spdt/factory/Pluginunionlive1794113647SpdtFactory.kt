/*
 * Supplies the FindSceneStrategy for the running flavor. The only branch returns
 * AudienceFindSceneStrategy, an implementation from a different package than the interface.
 */
package com.teldafen.mobile.spdt.factory

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.AudienceFindSceneStrategy

@SpdtIndex(clsName = "com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy")
class Pluginunionlive1794113647SpdtFactory : SpdtExpectToActualFactory<FindSceneStrategy> {
  override fun create(): FindSceneStrategy? {
     // With only else present, the flavor value is read but never changes the result. Branches
     // added above else would override it per flavor class.
     return when(Spdt.currentFlavor()::class) {
   
      else->AudienceFindSceneStrategy()
    }
  }
}
