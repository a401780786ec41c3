/*
 * Chooses the SpdtPluginIntercept implementation by flavor. The only branch is else, so create
 * always returns a DefaultPluginIntercept.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.plugincenter.intercept.DefaultPluginIntercept
import com.yy.mobile.ui.plugincenter.intercept.SpdtPluginIntercept

@SpdtIndex(clsName = "com.yy.mobile.ui.plugincenter.intercept.SpdtPluginIntercept")
class Pluginunionlive66972127SpdtFactory : SpdtExpectToActualFactory<SpdtPluginIntercept> {
  override fun create(): SpdtPluginIntercept? {
     // A flavor override would go above else. It only matches when the current flavor's runtime
     // class equals the named class.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultPluginIntercept()
    }
  }
}
