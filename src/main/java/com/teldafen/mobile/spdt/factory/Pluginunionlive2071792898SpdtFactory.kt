/*
 * Supplies VotePluginIntercept for the running flavor. With no flavor branches, every flavor gets
 * DefaultVotePluginIntercept.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.plugincenter.intercept.DefaultVotePluginIntercept
import com.yy.mobile.ui.plugincenter.intercept.VotePluginIntercept

@SpdtIndex(clsName = "com.yy.mobile.ui.plugincenter.intercept.VotePluginIntercept")
class Pluginunionlive2071792898SpdtFactory : SpdtExpectToActualFactory<VotePluginIntercept> {
  override fun create(): VotePluginIntercept? {
     // Matching is by the current flavor's exact class. A new override must therefore name the
     // concrete flavor class, not a parent type.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultVotePluginIntercept()
    }
  }
}
