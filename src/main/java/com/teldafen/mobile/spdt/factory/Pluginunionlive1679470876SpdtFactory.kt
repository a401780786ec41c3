/*
 * Supplies SpdtReplayFragmentStyle for the running flavor. The when has no flavor-specific branch,
 * so create always yields a DefaultReplayFragmentStyle.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.mobilelive.DefaultReplayFragmentStyle
import com.yy.mobile.ui.mobilelive.SpdtReplayFragmentStyle

@SpdtIndex(clsName = "com.yy.mobile.ui.mobilelive.SpdtReplayFragmentStyle")
class Pluginunionlive1679470876SpdtFactory : SpdtExpectToActualFactory<SpdtReplayFragmentStyle> {
  override fun create(): SpdtReplayFragmentStyle? {
     // Because the match is on the flavor's runtime class, a per-flavor replay style would be
     // added as its own branch before else.
     return when(Spdt.currentFlavor()::class) {
   
      else->DefaultReplayFragmentStyle()
    }
  }
}
