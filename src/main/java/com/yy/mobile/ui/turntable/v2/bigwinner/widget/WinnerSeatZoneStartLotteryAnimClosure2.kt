/*
 * Starts the automatic flip of one seat for the lottery stream and turns its flip callbacks into
 * BigWinner_OnSeatLotteryAnim_EventArgs steps on the PluginBus.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.ui.turntable.v2.event.BigWinner_OnSeatLotteryAnim_EventArgs

import io.reactivex.functions.Function

/** Flips the seat of the index and tells each step of it on the plugin bus. */
class WinnerSeatZoneStartLotteryAnimClosure2(val zone: WinnerSeatZone) : Function<Int, Int> {
    override fun apply(index: Int): Int {
        // Stored on the zone as the seat now drawing.
        zone.mCurLotterySeatIndex = index
        val seat = zone.getSeatByIndex(index)
        seat.setEnableFlip(false)
        // The listener is set before autoFlipAnim starts the flip. Steps 0, 1, 2 and 3 follow
        // start, front-to-back start, front-to-back stop and stop, while the back-to-front steps
        // post nothing.
        seat.setAutoFlipListener(object : OnSeatAutoFlipListener {
            override fun onStart() = post(0)
            override fun onFrontToBackStart() = post(1)
            override fun onFrontToBackStop() = post(2)
            override fun onBackToFrontStart() {}
            override fun onBackToFrontStop() {}
            override fun onStop() = post(3)

            private fun post(step: Int) {
                PluginBus.get().post(BigWinner_OnSeatLotteryAnim_EventArgs(index, step))
            }
        })
        seat.autoFlipAnim()
        // Returning the index passes it on down the stream.
        return index
    }
}
