/*
 * Resolves SpdtEncourageGiftView for the current flavor. Because there is no flavor-specific
 * branch, every flavor receives a DefaultEncourageGiftView.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.profile.encouragegift.DefaultEncourageGiftView
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView

@SpdtIndex(clsName = "com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView")
class Pluginunionlive951202192SpdtFactory : SpdtExpectToActualFactory<SpdtEncourageGiftView> {
  override fun create(): SpdtEncourageGiftView? {
     // The subject is the flavor object's KClass. A subclass of a listed flavor would not match
     // that flavor's branch.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultEncourageGiftView()
    }
  }
}
