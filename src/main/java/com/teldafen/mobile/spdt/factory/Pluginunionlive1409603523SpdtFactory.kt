/*
 * Chooses the SpdtSwipeTipResId source by flavor. The MEIPAI flavor gets MeipaiSwipeTipResId, and
 * every other flavor falls back to DefaultSwipeTipResId.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.DefaultSwipeTipResId
import com.yy.mobile.ui.ylink.MeipaiSwipeTipResId
import com.yy.mobile.ui.ylink.SpdtSwipeTipResId

@SpdtIndex(clsName = "com.yy.mobile.ui.ylink.SpdtSwipeTipResId")
class Pluginunionlive1409603523SpdtFactory : SpdtExpectToActualFactory<SpdtSwipeTipResId> {
  override fun create(): SpdtSwipeTipResId? {
     // Branches are tested against the flavor's exact runtime class. A flavor subclassing MEIPAI
     // would therefore get the default tip, not the MEIPAI one.
     return when(Spdt.currentFlavor()::class) {
   
        MEIPAI::class-> MeipaiSwipeTipResId()   
      
      else->DefaultSwipeTipResId()
    }
  }
}
