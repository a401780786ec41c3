/*
 * Picks the SpdtChatNotice implementation for the running flavor. No flavor has its own branch, so
 * create returns a DefaultChatNotice for whichever flavor is current.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.publicchat.model.DefaultChatNotice
import com.yy.mobile.ui.publicchat.model.SpdtChatNotice

@SpdtIndex(clsName = "com.yy.mobile.ui.publicchat.model.SpdtChatNotice")
class Pluginunionlive1025685664SpdtFactory : SpdtExpectToActualFactory<SpdtChatNotice> {
  override fun create(): SpdtChatNotice? {
     // This compares the flavor's exact runtime class. A flavor-specific notice needs its own
     // branch placed above else.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultChatNotice()
    }
  }
}
