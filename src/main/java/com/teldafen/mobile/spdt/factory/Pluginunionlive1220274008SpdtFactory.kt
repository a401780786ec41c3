/*
 * Picks the SpdtSendMessage implementation from the running flavor. The HEYTAP flavor gets
 * OPSendMessage, and any other flavor gets DefaultSendMessage.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.chatemotion.DefaultSendMessage
import com.yy.mobile.ui.chatemotion.OPSendMessage
import com.yy.mobile.ui.chatemotion.SpdtSendMessage

@SpdtIndex(clsName = "com.yy.mobile.ui.chatemotion.SpdtSendMessage")
class Pluginunionlive1220274008SpdtFactory : SpdtExpectToActualFactory<SpdtSendMessage> {
  override fun create(): SpdtSendMessage? {
     // KClass values are compared for equality, so only an object whose class is exactly HEYTAP
     // takes the first branch. A subclass of HEYTAP falls through to else.
     return when(Spdt.currentFlavor()::class) {
   
        HEYTAP::class->OPSendMessage()   
      
      else->DefaultSendMessage()
    }
  }
}
