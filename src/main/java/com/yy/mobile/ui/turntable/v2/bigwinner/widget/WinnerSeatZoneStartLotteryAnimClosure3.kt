package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

/** Notes each seat whose flip has started. */
object WinnerSeatZoneStartLotteryAnimClosure3 : Consumer<Int> {
    override fun accept(index: Int) {
        MLog.debug("WinnerSeatZone", "seat lottery started: $index")
    }
}
