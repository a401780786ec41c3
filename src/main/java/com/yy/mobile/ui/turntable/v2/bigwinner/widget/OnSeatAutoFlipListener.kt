package com.yy.mobile.ui.turntable.v2.bigwinner.widget

/**
 * Hears the steps of a seat's automatic flip: front to back (the seat's prize shows), then back to front.
 */
interface OnSeatAutoFlipListener {
    fun onStart()
    fun onFrontToBackStart()
    fun onFrontToBackStop()
    fun onBackToFrontStart()
    fun onBackToFrontStop()
    fun onStop()
}
