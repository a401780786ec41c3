/*
 * Supplies the SpdtBannerDataReport implementation, which for every flavor is a new
 * DefaultChatNotice, since the when on the flavor class has only an else branch.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.bannerv2.DefaultChatNotice
import com.yy.mobile.ui.bannerv2.SpdtBannerDataReport

@SpdtIndex(clsName = "com.yy.mobile.ui.bannerv2.SpdtBannerDataReport")
class Pluginunionlive1960151790SpdtFactory : SpdtExpectToActualFactory<SpdtBannerDataReport> {
  override fun create(): SpdtBannerDataReport? {
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultChatNotice()
    }
  }
}
