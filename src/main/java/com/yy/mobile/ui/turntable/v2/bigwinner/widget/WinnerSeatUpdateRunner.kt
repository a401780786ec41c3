package com.yy.mobile.ui.turntable.v2.bigwinner.widget

/** A job run on a seat. */
open class WinnerSeatUpdateRunner(val seat: WinnerSeat)
