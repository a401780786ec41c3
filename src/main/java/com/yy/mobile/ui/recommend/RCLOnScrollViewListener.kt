/*
 * Calls the load-more callback once scrolling settles with the last visible item at or past the
 * final adapter position, so reaching the grid's bottom requests more data.
 */
package com.yy.mobile.ui.recommend

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

class RCLOnScrollViewListener(val manager: GridLayoutManager, val loadMoreCallBack:() -> Unit): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lastVisiable = manager.findLastVisibleItemPosition()
            // With no items, both sides are -1, so the callback still fires.
            if (lastVisiable >= manager.itemCount - 1) {
                loadMoreCallBack()
            }
        }
    }
}
