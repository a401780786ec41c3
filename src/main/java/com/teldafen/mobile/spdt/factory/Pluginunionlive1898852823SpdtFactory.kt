/*
 * Chooses the YiqiboPluginIntercept implementation by flavor. No flavor has an override, so create
 * returns DefaultYiqiboPluginIntercept for all of them.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.plugincenter.intercept.DefaultYiqiboPluginIntercept
import com.yy.mobile.ui.plugincenter.intercept.YiqiboPluginIntercept

@SpdtIndex(clsName = "com.yy.mobile.ui.plugincenter.intercept.YiqiboPluginIntercept")
class Pluginunionlive1898852823SpdtFactory : SpdtExpectToActualFactory<YiqiboPluginIntercept> {
  override fun create(): YiqiboPluginIntercept? {
     // Each future branch must name an exact flavor class, because this when compares KClass
     // objects rather than testing with is.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultYiqiboPluginIntercept()
    }
  }
}
