/*
 * Adds a left gap of space pixels before every RecyclerView item except adapter position 0, which
 * gets none; other sides are not set.
 */
package com.yy.mobile.ui.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class UnionSpaceItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        if (parent?.getChildAdapterPosition(view) == 0) {
            outRect?.left = 0;
        } else {
            outRect?.left = space;
        }
    }
}
