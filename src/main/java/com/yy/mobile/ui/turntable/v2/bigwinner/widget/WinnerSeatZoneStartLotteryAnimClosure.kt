package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

/** Spaces the seats of the lottery: seat n starts n intervals after the first. */
object WinnerSeatZoneStartLotteryAnimClosure : Function<Int, ObservableSource<Int>> {
    /** Time between two seats (ms). */
    const val SEAT_INTERVAL = 1500L

    override fun apply(index: Int): ObservableSource<Int> {
        return Observable.just(index).delay(index * SEAT_INTERVAL, TimeUnit.MILLISECONDS)
    }
}
