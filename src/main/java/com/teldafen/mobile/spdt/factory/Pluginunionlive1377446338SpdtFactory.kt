/*
 * Provides SpdtSvcGroup: the flavor is read, but no flavor has its own branch, so create() returns
 * a new DefaultSvcGroup for every flavor and never returns null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.treasurechest.spdt.DefaultSvcGroup
import com.yy.mobile.ui.treasurechest.spdt.SpdtSvcGroup

@SpdtIndex(clsName = "com.yy.mobile.ui.treasurechest.spdt.SpdtSvcGroup")
class Pluginunionlive1377446338SpdtFactory : SpdtExpectToActualFactory<SpdtSvcGroup> {
  override fun create(): SpdtSvcGroup? {
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultSvcGroup()
    }
  }
}
