/*
 * Makes the item at one given position span two grid columns and every other item span one.
 */
package com.yy.mobile.ui.recommend

import android.support.v7.widget.GridLayoutManager

class RCLSpanSizeLookup(val pos: Int): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        if (position == pos) {
            return 2
        } else {
            return 1
        }
    }

}
