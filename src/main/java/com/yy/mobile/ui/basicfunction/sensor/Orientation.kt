/*
 * Maps each of four fixed screen orientations to its ActivityInfo constant and back. isLandscape
 * separates the two landscape values from the portrait ones.
 */
package com.yy.mobile.ui.basicfunction.sensor

import android.content.pm.ActivityInfo

/** 重力感应得到的屏幕方向 */
enum class Orientation(val isLandscape: Boolean, private val activityInfoOrientation: Int) {
    PORTRAIT(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    REVERSE_PORTRAIT(false, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT),
    REVERSE_LANDSCAPE(true, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

    /** 对应的 Activity#setRequestedOrientation 取值 */
    fun convertToActivityInfoOrientation(): Int = activityInfoOrientation

    /**
     * The lookup scans the four values. A null argument matches none, and so does
     * SCREEN_ORIENTATION_SENSOR_LANDSCAPE as requested by setScreenLandscape, so both give null.
     */
    companion object {
        /** Activity#getRequestedOrientation 对应的方向，不是这四种方向时为 null */
        @JvmStatic
        fun fromActivityInfoOrientation(activityInfoOrientation: Int?): Orientation? =
            values().firstOrNull { it.activityInfoOrientation == activityInfoOrientation }
    }
}
