/*
 * Picks the SpdtTemplateFilter for the running flavor: MEIPAI and HEYTAP both get
 * MeipaiTemplateFilter, any other flavor gets DefaultTemplateFilter, and each create() call builds
 * a new instance.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.DefaultTemplateFilter
import com.yy.mobile.ui.ylink.MeipaiTemplateFilter
import com.yy.mobile.ui.ylink.SpdtTemplateFilter

@SpdtIndex(clsName = "com.yy.mobile.ui.ylink.SpdtTemplateFilter")
class Pluginunionlive1174154935SpdtFactory : SpdtExpectToActualFactory<SpdtTemplateFilter> {
  override fun create(): SpdtTemplateFilter? {
     // The branches compare exact KClass values, so a subclass of a listed flavor falls through to
     // the else branch.
     return when(Spdt.currentFlavor()::class) {
   
        MEIPAI::class-> MeipaiTemplateFilter()   
      
        HEYTAP::class->MeipaiTemplateFilter()   
      
      else->DefaultTemplateFilter()
    }
  }
}
