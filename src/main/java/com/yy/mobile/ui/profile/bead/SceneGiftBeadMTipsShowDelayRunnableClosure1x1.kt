/*
 * Click listener that opens the web dialog of the bead its closure holds.
 */
package com.yy.mobile.ui.profile.bead

import android.view.View

internal class SceneGiftBeadMTipsShowDelayRunnableClosure1x1(val closure: SceneGiftBeadMTipsShowDelayRunnableClosure) : View.OnClickListener {
    override fun onClick(v: View?) {
        closure.bead.showWebDialog()
    }

}
