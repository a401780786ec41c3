/*
 * Supplies SpdtAndroidBug5497 for the running flavor. No flavor is singled out, so create returns
 * DefaultAndroidBug5497 whatever the current flavor is.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.DefaultAndroidBug5497
import com.yy.mobile.ui.ylink.SpdtAndroidBug5497

@SpdtIndex(clsName = "com.yy.mobile.ui.ylink.SpdtAndroidBug5497")
class Pluginunionlive1394879929SpdtFactory : SpdtExpectToActualFactory<SpdtAndroidBug5497> {
  override fun create(): SpdtAndroidBug5497? {
     // The exact class of the current flavor is matched here. Adding a flavor override means
     // adding a branch above else.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultAndroidBug5497()
    }
  }
}
