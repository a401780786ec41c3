/*
 * Default SpdtReplayFragmentStyle, marked @SpdtActual, giving the replay seek bar its progress
 * drawable.
 */
package com.yy.mobile.ui.mobilelive

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.plugin.pluginunionlive.R

@SpdtActual
class DefaultReplayFragmentStyle : SpdtReplayFragmentStyle {
    override fun getSeekBarBackground(): Int {
        return R.drawable.replay_seekbar_progress
    }
}
