/*
 * Resolves the AudienceVideoViewSize implementation by flavor. Every flavor currently reaches the
 * else branch and receives DefaultAudienceVideoViewSize.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.meidabasicvideoview.compat.video.AudienceVideoViewSize
import com.yy.mobile.ui.meidabasicvideoview.compat.video.DefaultAudienceVideoViewSize

@SpdtIndex(clsName = "com.yy.mobile.ui.meidabasicvideoview.compat.video.AudienceVideoViewSize")
class Pluginunionlive1692752933SpdtFactory : SpdtExpectToActualFactory<AudienceVideoViewSize> {
  override fun create(): AudienceVideoViewSize? {
     // KClass equality decides each branch. A flavor-specific size would need a branch naming that
     // exact flavor class, placed ahead of else.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultAudienceVideoViewSize()
    }
  }
}
