/*
 * A FrameLayout that clips its children to a rectangle with 8dp rounded corners. onSizeChanged
 * rebuilds the clip path for the new bounds. dispatchDraw clips the canvas to that path while the
 * children draw. Until the first size change the path is empty.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yy.mobile.util.DimenConverter

class RoundFrameLayout : FrameLayout {


    private val mPath: Path = Path()
    private val mRect: RectF = RectF()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) {
            val rad = DimenConverter.dip2px(context, 8.0f).toFloat()
            // The eight values are four x/y radius pairs, one per corner, so all four corners get
            // the same radius.
            val radi = floatArrayOf(rad, rad, rad, rad, rad, rad, rad, rad)
            // Clears the old outline; without this, the previous rectangle would stay in the path
            // next to the new one.
            mPath.reset()
            mRect.set(0.0f, 0.0f, w.toFloat(), h.toFloat())
            mPath.addRoundRect(mRect, radi, Path.Direction.CW)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.apply {
            // save and restore keep the clip limited to the children's drawing, so the canvas
            // state is the same after dispatchDraw as before.
            save()
            clipPath(mPath)
            super.dispatchDraw(canvas)
            restore()
        }

    }

}
