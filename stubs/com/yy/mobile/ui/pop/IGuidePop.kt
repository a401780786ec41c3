// Stand-in for the host app's guide popups (follow guide, notification guide): where a guide was asked from.
package com.yy.mobile.ui.pop

interface IGuidePop {
    companion object {
        /** The guide follows a tap on a follow button. */
        val FROM_FOLLOW = 1
    }
}
