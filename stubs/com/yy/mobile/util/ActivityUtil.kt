// Stand-in for the host app's Activity orientation helpers (Java sees them as ActivityUtilKt).
package com.yy.mobile.util

import android.app.Activity
import android.content.res.Configuration

fun Activity?.getConfigurationsOrientation(): Int =
    this?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED

fun Activity?.isLandScape(): Boolean = getConfigurationsOrientation() == Configuration.ORIENTATION_LANDSCAPE

fun Activity?.isPortrait(): Boolean = getConfigurationsOrientation() == Configuration.ORIENTATION_PORTRAIT

val Activity?.isLandScape: Boolean
    @JvmName("isLandScapeProperty")
    get() = isLandScape()
