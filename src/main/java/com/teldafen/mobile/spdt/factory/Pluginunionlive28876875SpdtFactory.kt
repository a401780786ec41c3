/*
 * Supplies SpdtEncourageGift: every flavor falls to the else branch, so each create() call returns
 * a new DefaultEncourageGift; the @SpdtIndex string names the same type as the generic argument.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.profile.encouragegift.DefaultEncourageGift
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift

@SpdtIndex(clsName = "com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift")
class Pluginunionlive28876875SpdtFactory : SpdtExpectToActualFactory<SpdtEncourageGift> {
  override fun create(): SpdtEncourageGift? {
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultEncourageGift()
    }
  }
}
