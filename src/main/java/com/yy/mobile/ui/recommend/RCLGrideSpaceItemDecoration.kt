/*
 * Offsets grid cells so each column after the first is pulled left by its column index times the
 * column spacing. First-column cells get a one-dp left inset instead, and every row below the
 * first gets top spacing.
 */
package com.yy.mobile.ui.recommend

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils

class RCLGrideSpaceItemDecoration(private val mSpanCount: Int, private val mRowSpacing: Int, private val mColumnSpacing: Int) : RecyclerView.ItemDecoration() {
    private val offsetLeft = ResolutionUtils.convertDpToPixel(1f, BasicConfig.getInstance().appContext).toInt()

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        val position = parent?.getChildAdapterPosition(view) ?: 1

        // With span 2 and column spacing 10, position 3 is column 1, so its left is -10 and its
        // top is the row spacing.
        val column = position % mSpanCount

        if (column > 0) {
            outRect?.left = -column * mColumnSpacing
        } else {
            outRect?.left = offsetLeft
        }

        if (position >= mSpanCount) {
            outRect?.top = mRowSpacing
        }
    }
}
