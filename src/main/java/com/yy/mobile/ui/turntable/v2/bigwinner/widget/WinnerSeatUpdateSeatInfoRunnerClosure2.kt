package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import com.bumptech.glide.Glide

/** Loads the avatar of the user on the seat into both sides of the seat. */
class WinnerSeatUpdateSeatInfoRunnerClosure2(seat: WinnerSeat, val logoUrl: String) : WinnerSeatUpdateRunner(seat), () -> Unit {
    override fun invoke() {
        Glide.with(seat.context).asBitmap().load(logoUrl).into(WinnerSeatUpdateSeatInfoRunnerClosure2x1(this))
    }
}
