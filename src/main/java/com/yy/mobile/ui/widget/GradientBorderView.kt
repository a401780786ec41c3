/*
 * Draws a rounded rectangle with a horizontal two-colour gradient border and a solid fill inside
 * it, with all values read from XML attributes. The constructor reads and recycles the attributes
 * once. Each onDraw strokes the border first, then fills the inner part.
 */
package com.yy.mobile.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.yy.mobile.plugin.pluginunionlive.R

class GradientBorderView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val mPaint = Paint()
    private var mBorderWidth = 0f
    private var mFillColor = 0
    private var mStartColor = 0
    private var mEndColor = 0
    private var mRadius = 0f

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GradientBorderView)
        mStartColor = array.getColor(R.styleable.GradientBorderView_gb_startColor, 0xFF9DB152L.toInt())
        mEndColor = array.getColor(R.styleable.GradientBorderView_gb_endColor, 0xFF53B5A8L.toInt())
        // Read as a plain float, not a dimension, so the value is used unscaled as the stroke
        // width in pixels.
        mBorderWidth = array.getFloat(R.styleable.GradientBorderView_gb_borderWidth, 4.toFloat())
        mFillColor = array.getColor(R.styleable.GradientBorderView_gb_fillColor, 0x40000000)
        mRadius = array.getDimension(R.styleable.GradientBorderView_gb_radius, 0.0f)
        array.recycle()

        // Under the MEIPAI flavor both gradient ends take the fill colour, so the border looks
        // flat.
        if (Spdt.currentFlavor() is MEIPAI) {
            mStartColor = mFillColor
            mEndColor = mFillColor
        }

        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.strokeWidth = mBorderWidth
    }

    @SuppressLint("DrawAllocation")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        mPaint.shader = LinearGradient(0.toFloat(), 0.toFloat(), measuredWidth.toFloat(), 0.toFloat(),
                mStartColor, mEndColor, Shader.TileMode.CLAMP)
        // Setting the fill colour below also sets the paint's alpha, for example 0x40 from the
        // default fill. Alpha is therefore restored before each border stroke.
        mPaint.alpha = 0xFF
        mPaint.style = Paint.Style.STROKE

        // A stroke straddles its path, so this rect is inset by half the border width to keep the
        // line inside the view. With width 100 and border 4 it spans 2 to 98.
        canvas.drawRoundRect(RectF(mBorderWidth / 2, mBorderWidth / 2, measuredWidth - mBorderWidth / 2,
                measuredHeight - mBorderWidth / 2), mRadius, mRadius, mPaint)

        // The shader is cleared so the fill uses the plain colour. The fill rect is inset by the
        // full border width, 4 to 96 in that example.
        mPaint.shader = null
        mPaint.color = mFillColor
        mPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(RectF(mBorderWidth, mBorderWidth, measuredWidth - mBorderWidth,
                measuredHeight - mBorderWidth), mRadius, mRadius, mPaint)
    }

}
