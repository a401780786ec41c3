package com.yy.mobile.ui.turntable.v2.bigwinner

/** Hears each second of a countdown; the last call has isFinished true. */
interface OnCountDownListener {
    fun onCountdown(count: Int, isFinished: Boolean)
}
