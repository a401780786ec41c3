/*
 * Supplies the SpdtSpecialAction implementation: the when has only an else branch, so every flavor
 * gets a fresh DefaultSpecialAction and create() never returns null despite its nullable type.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.DefaultSpecialAction
import com.yy.mobile.ui.ylink.SpdtSpecialAction

@SpdtIndex(clsName = "com.yy.mobile.ui.ylink.SpdtSpecialAction")
class Pluginunionlive1238497464SpdtFactory : SpdtExpectToActualFactory<SpdtSpecialAction> {
  override fun create(): SpdtSpecialAction? {
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultSpecialAction()
    }
  }
}
