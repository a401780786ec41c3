/*
 * Top-level helpers behind gravity-driven rotation: convertToOrientation maps a gravity
 * SensorEvent to an Orientation, isRotateOpen reads the system auto-rotate setting, and
 * changeOrientation applies an Orientation to an activity. changeOrientation sets the requested
 * orientation, switches the window between fullscreen for landscape and forced non-fullscreen
 * otherwise, reports landscape or portrait to IBasicFunctionCore and updates navigation state
 * through ScreenRotationUtils.
 */
package com.yy.mobile.ui.basicfunction.sensor

import android.app.Activity
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.provider.Settings
import android.view.WindowManager
import com.yy.mobile.ui.basicfunction.ScreenRotationUtils
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 全屏时 根据重力感应的方向进行切换
 */
fun changeOrientation(activity: Activity?,orientation: Orientation) {
    fun setOrientation(
        activityInfo: Int
    ) {
        // Writes requestedOrientation only when it changes; the !! is reached only from inside
        // activity?.let below.
        if (activity!!.requestedOrientation != activityInfo) {
            activity.requestedOrientation = activityInfo
        }
    }
    activity?.let {
        MLog.info("ScreenRotateUtil", "changeOrientation:$orientation")
        setOrientation(
            orientation.convertToActivityInfoOrientation()
        )
        // 横屏全屏，竖屏退出全屏
        if (!orientation.isLandscape) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
        // 通知当前屏幕方向
        ICoreManagerBase.getCore(IBasicFunctionCore::class.java).setScreenOrientation(
            if (orientation.isLandscape) {
                Configuration.ORIENTATION_LANDSCAPE
            } else {
                Configuration.ORIENTATION_PORTRAIT
            }
        )
        ScreenRotationUtils.setNavigationState(activity, orientation.isLandscape)
    }
}

/** 根据系统设置方向锁定时，返回是否能够进行屏幕方向切换 */
fun isRotateOpen(activity: Activity?): Boolean {
    // Returns false for a null activity or when reading ACCELEROMETER_ROTATION throws; any nonzero
    // setting counts as enabled.
    var retVal : Boolean = activity?.let {
        try {
            val autoRotateSettings = Settings.System.getInt(it.contentResolver, Settings.System.ACCELEROMETER_ROTATION)
            autoRotateSettings != 0
        } catch (ignored: Throwable) {
            false
        }
    } ?: false

    return retVal

}

/** 通过SensorEvent获取方向 */
fun convertToOrientation(event : SensorEvent): Orientation {
    var orientation = -1
    var sensor = event.sensor
    if (sensor.type === Sensor.TYPE_GRAVITY) {
        var x = -event.values[0]
        var y = -event.values[1]
        var z = -event.values[2]
        // Squared magnitude of the in-plane x and y components; the check below requires it to be
        // at least a quarter of z squared. Example: values (1, 0, 9.8) give 1*4 = 4 < 96, so
        // orientation stays -1.
        var magnitude = x * x + y * y
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= z * z) {

            var oneEightyOverPi : Float = 57.29577957855f// 180.0f / Math.PI
            var angle  : Float = Math.atan2((-y).toDouble(), x.toDouble()).toFloat() * oneEightyOverPi// 转换成角度
            // Example: values (0, 9.8, 0) give x = 0, y = -9.8, atan2(9.8, 0) = 90 degrees, so
            // orientation = 0; values (9.8, 0, 0) give atan2(0, -9.8) = 180 degrees, so
            // orientation = -90, normalised to 270.
            orientation = 90 - Math.round(angle)
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360
            }
            while (orientation < 0) {
                orientation += 360
            }
        }
    }

    // The values 0, 45, 135, 225 and 315, and -1 when the angle was not trusted, fall to the else
    // branch, so every value outside the listed ranges yields PORTRAIT; 270 from the example above
    // gives LANDSCAPE.
    return when (orientation) {
        in 46..134 -> Orientation.REVERSE_LANDSCAPE
        in 136..224 -> Orientation.REVERSE_PORTRAIT
        in 226..314 -> Orientation.LANDSCAPE
        in 316..359 -> Orientation.PORTRAIT
        in 1..44 -> Orientation.PORTRAIT
        else -> Orientation.PORTRAIT//强制竖起来
    }
}
