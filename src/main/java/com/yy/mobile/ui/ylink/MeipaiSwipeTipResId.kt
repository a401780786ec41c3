/*
 * Swipe-tip provider marked for the MEIPAI flavor; it returns its own layout resource and leaves
 * initView empty.
 */
package com.yy.mobile.ui.ylink

import android.view.View

import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.plugin.pluginunionlive.R

@SpdtActual(values = [MEIPAI::class])
class MeipaiSwipeTipResId : SpdtSwipeTipResId {
    override fun getResId(): Int {
        return R.layout.layout_channel_room_swipe_tip_mp
    }

    override fun initView(view: View) {
    }
}
