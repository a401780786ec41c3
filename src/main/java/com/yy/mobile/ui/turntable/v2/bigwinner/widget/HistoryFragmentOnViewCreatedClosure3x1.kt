/*
 * Gives every RecyclerView row a bottom gap of bottomOffset pixels and fills that gap with the
 * paint.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** Leaves a gap under each history row, painted with the given paint. */
class HistoryFragmentOnViewCreatedClosure3x1(val bottomOffset: Int, val paint: Paint) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = bottomOffset
    }

    /**
     * onDraw runs before the rows are drawn. Each rect spans the row's width from its bottom edge
     * down bottomOffset pixels; e.g. a row ending at 200 with an offset of 8 paints 200 to 208.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(),
                    (child.bottom + bottomOffset).toFloat(), paint)
        }
    }
}
