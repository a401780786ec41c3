/*
 * Draws a short fixed text label centred in a drawable whose intrinsic size starts at 40 by 22 dp.
 * The init block sets up the paint and that size, setBounds later replaces it, and draw centres
 * the text in whatever size is current.
 */
package com.yy.mobile.ui.weekstar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.yy.mobile.ui.utils.DimensUtils

class VivoWeekStarImageUtilGetWeekStarImage0Closure(internal val context: Context) : Drawable() {

    val text = "周星"
    val paint = Paint()
    var width = 0;
    var height = 0;
    init {
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.color = Color.parseColor("#FFBB00")
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = DimensUtils.dip2pixel(context, 12.toFloat()).toFloat()
        width = DimensUtils.dip2pixel(context, 40.toFloat())
        height = DimensUtils.dip2pixel(context, 22.toFloat())
    }
    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

    override fun draw(canvas: Canvas) {
        // Text height is descent minus ascent, and ascent is negative. Half of that height minus
        // descent shifts the baseline so the glyphs sit centred on height/2. For example, ascent
        // -11, descent 3 and height 22 give y = 11 + (7 - 3) = 15.
        val ffmpegHeight = paint.fontMetrics.descent - paint.fontMetrics.ascent
        val baseline = ffmpegHeight / 2 - paint.fontMetrics.descent
        canvas.drawText(text, (width / 2).toFloat(), height/2 + baseline, paint)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {

        super.setBounds(left, top, right, bottom)
        // Bounds replace the dp sizes, so the intrinsic size and the drawing centre follow the
        // last bounds given.
        width = right - left
        height = bottom - top
    }

    override fun setColorFilter(cf: ColorFilter?) {
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }
}
