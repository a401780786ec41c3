/*
 * Supplies the SpdtChatTips implementation: with only an else branch, every flavor gets a new
 * DefaultChatTips, so the flavor lookup does not change the result.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.publicchat.uiv2.DefaultChatTips
import com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips

@SpdtIndex(clsName = "com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips")
class Pluginunionlive1302401667SpdtFactory : SpdtExpectToActualFactory<SpdtChatTips> {
  override fun create(): SpdtChatTips? {
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultChatTips()
    }
  }
}
