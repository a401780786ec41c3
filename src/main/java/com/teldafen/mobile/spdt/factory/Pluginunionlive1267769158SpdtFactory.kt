/*
 * Chooses how EntLiveCoreManager core initialization is done for each flavor: MEIPAI and HEYTAP
 * get LiteCoreInitialize, all others get DefaultCoreInitialize, and each call builds a new object.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.plugin.pluginunionlive.EntLiveCoreManager

/**
 * The index string names the same nested type as the generic argument, with a dot between the
 * outer and nested class.
 */
@SpdtIndex(clsName = "com.yy.mobile.plugin.pluginunionlive.EntLiveCoreManager.CoreInitialize")
class Pluginunionlive1267769158SpdtFactory : SpdtExpectToActualFactory<EntLiveCoreManager.CoreInitialize> {
  override fun create(): EntLiveCoreManager.CoreInitialize? {
     return when(Spdt.currentFlavor()::class) {
   
        MEIPAI::class-> EntLiveCoreManager.LiteCoreInitialize()   
      
        HEYTAP::class->EntLiveCoreManager.LiteCoreInitialize()   
      
      else->EntLiveCoreManager.DefaultCoreInitialize()
    }
  }
}
