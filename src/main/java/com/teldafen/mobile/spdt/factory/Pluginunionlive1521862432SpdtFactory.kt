package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.ui.anchorInfoCard.UserInfoViewFactory

/**
 * Chooses which UserInfoViewFactory variant to build from the running flavor. VIVO gets
 * VivoFactory, ANCHORVIVO and ANCHORHEYTAP both get AnchorVivoFactory, and any other flavor gets
 * DefaultFactory.
 */
@SpdtIndex(clsName = "com.yy.mobile.ui.anchorInfoCard.UserInfoViewFactory")
class Pluginunionlive1521862432SpdtFactory : SpdtExpectToActualFactory<UserInfoViewFactory> {
  override fun create(): UserInfoViewFactory? {
     // Branch order does not matter here, because each branch tests for one exact flavor class.
     return when(Spdt.currentFlavor()::class) {
   
        VIVO::class-> UserInfoViewFactory.VivoFactory()   
      
        ANCHORVIVO::class-> UserInfoViewFactory.AnchorVivoFactory()   
      
        // This branch shares the ANCHORVIVO result, so a change to AnchorVivoFactory affects both
        // flavors.
        ANCHORHEYTAP::class-> UserInfoViewFactory.AnchorVivoFactory()   
      
      else->UserInfoViewFactory.DefaultFactory()
    }
  }
}
