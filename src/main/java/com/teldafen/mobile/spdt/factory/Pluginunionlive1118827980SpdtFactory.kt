/*
 * Chooses the SpdtExtensibleConfig implementation by flavor. Because the when holds only an else
 * branch, create always builds a DefaultExtensibleConfig.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.vacancy.DefaultExtensibleConfig
import com.yy.mobile.ui.vacancy.SpdtExtensibleConfig

@SpdtIndex(clsName = "com.yy.mobile.ui.vacancy.SpdtExtensibleConfig")
class Pluginunionlive1118827980SpdtFactory : SpdtExpectToActualFactory<SpdtExtensibleConfig> {
  override fun create(): SpdtExtensibleConfig? {
     // A branch for a new flavor goes before else. KClass equality means a subclass of that flavor
     // would not match it.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultExtensibleConfig()
    }
  }
}
