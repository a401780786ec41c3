/*
 * Places the views made by an Adapter in a grid of mMaxColumn equal-width columns, filling each
 * row left to right. setAdapter builds all child views at once. onMeasure and onLayout then split
 * the inner width the same way and size each row to its tallest child.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays the views of its adapter out in rows of a fixed number of equal columns.
 */
class AutoGridViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    interface Adapter {
        fun getCount(): Int
        fun getView(position: Int, parent: ViewGroup): View
    }

    private var mMaxColumn = 1
    private var mAdapter: Adapter? = null

    fun setMaxColmun(maxColumn: Int) {
        // Kept at 1 or more, since both measure and layout divide by it.
        mMaxColumn = if (maxColumn < 1) 1 else maxColumn
        requestLayout()
    }

    fun setAdapter(adapter: Adapter?) {
        mAdapter = adapter
        removeAllViews()
        adapter?.let {
            // Views are made only here, so a later change in the adapter's data shows only after
            // setAdapter is called again.
            for (i in 0 until it.getCount()) {
                addView(it.getView(i, this))
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division drops the remainder; e.g. an inner width of 300 in 4 columns gives
        // cells of 75, while 7 columns give 42 with 6 pixels left unused.
        val cellWidth = (width - paddingLeft - paddingRight) / mMaxColumn
        var height = paddingTop + paddingBottom
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            rowHeight = Math.max(rowHeight, child.measuredHeight)
            // A row closes at its last column or at the last child; e.g. 5 children in 3 columns
            // with heights 10, 20, 15, 30, 5 give rows of 20 and 30, so the height is 50 plus
            // padding.
            if (i % mMaxColumn == mMaxColumn - 1 || i == childCount - 1) {
                height += rowHeight
                rowHeight = 0
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cellWidth = (r - l - paddingLeft - paddingRight) / mMaxColumn
        var top = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val column = i % mMaxColumn
            val left = paddingLeft + column * cellWidth
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            rowHeight = Math.max(rowHeight, child.measuredHeight)
            if (column == mMaxColumn - 1) {
                top += rowHeight
                rowHeight = 0
            }
        }
    }
}
