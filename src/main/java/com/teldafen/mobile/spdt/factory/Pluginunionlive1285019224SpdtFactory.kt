/*
 * Selects the AudienceLoadingEffect for the current flavor: MEIPAI, HEYTAP and VIVO share
 * SnapshotEffect, while every other flavor uses YYEffect.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceLoadingEffect
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.SnapshotEffect
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.YYEffect

@SpdtIndex(clsName = "com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceLoadingEffect")
class Pluginunionlive1285019224SpdtFactory : SpdtExpectToActualFactory<AudienceLoadingEffect> {
  override fun create(): AudienceLoadingEffect? {
     // Branches are checked top to bottom against the flavor's exact class, so subclasses do not
     // match; a new flavor that should show the snapshot effect needs its own branch here.
     return when(Spdt.currentFlavor()::class) {
   
        MEIPAI::class-> SnapshotEffect()   
      
        HEYTAP::class->SnapshotEffect()   
      
        VIVO::class-> SnapshotEffect()   
      
      else->YYEffect()
    }
  }
}
