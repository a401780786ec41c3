/*
 * Empty-state page of the mic queue with its own default text. newInstance packs the given
 * drawable and text into the fragment arguments through NoDataFragment.args.
 */
package com.yy.mobile.ui.mic

import com.yy.mobile.ui.common.NoDataFragment

/**
 * Empty state of the mic queue list.
 */
class MicOrderNoDataFragment : NoDataFragment() {

    override fun defaultText(): CharSequence = "暂无麦序"

    companion object {
        @JvmStatic
        fun newInstance(drawable: Int, str: CharSequence?): MicOrderNoDataFragment {
            val fragment = MicOrderNoDataFragment()
            fragment.arguments = args(drawable, 0, str)
            return fragment
        }
    }
}
