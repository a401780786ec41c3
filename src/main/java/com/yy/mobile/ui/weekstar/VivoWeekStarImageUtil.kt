/*
 * Returns the week-star badge as a Drawable, made anew from the given context on each call.
 */
package com.yy.mobile.ui.weekstar

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * vivo 版周星标识：画出"周星"二字代替图片
 */
object VivoWeekStarImageUtil {

    fun getWeekStarImage0(context: Context): Drawable = VivoWeekStarImageUtilGetWeekStarImage0Closure(context)
}
