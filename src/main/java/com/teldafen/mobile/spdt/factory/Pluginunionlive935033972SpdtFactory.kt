/*
 * Picks the ISlipChannelCore implementation by flavor: MEIPAI gets MiSlipChannelCoreImpl, any
 * other flavor gets DefaultChannelCoreImpl, and each create() call builds a new instance.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.yyapi.DefaultChannelCoreImpl
import com.yy.yyapi.MiSlipChannelCoreImpl
import com.yymobile.core.slipchannel.ISlipChannelCore

@SpdtIndex(clsName = "com.yymobile.core.slipchannel.ISlipChannelCore")
class Pluginunionlive935033972SpdtFactory : SpdtExpectToActualFactory<ISlipChannelCore> {
  override fun create(): ISlipChannelCore? {
     return when(Spdt.currentFlavor()::class) {
   
        // Only the exact MEIPAI class matches here; HEYTAP, which shares MEIPAI's branch result in
        // some factories, gets the default in this one.
        MEIPAI::class-> MiSlipChannelCoreImpl()   
      
      else->DefaultChannelCoreImpl()
    }
  }
}
