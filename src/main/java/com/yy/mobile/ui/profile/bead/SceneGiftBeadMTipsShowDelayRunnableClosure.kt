/*
 * Deferred task that shows a SceneGiftBead's scene packet tip unless tipsIntercept() is true or
 * the gift component is showing. For a nonzero mSceneType it first calls ensureIconTipsShown.
 */
package com.yy.mobile.ui.profile.bead

import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.scenepacket.IScenePacketCore

internal class SceneGiftBeadMTipsShowDelayRunnableClosure(val bead: SceneGiftBead) : Runnable {
    override fun run() {
        if (!bead.tipsIntercept() && (!bead.mGiftComponentShowing)) {
            if (bead.mSceneType != 0) {
                ICoreManagerBase.getCore(IScenePacketCore::class.java).ensureIconTipsShown(bead.mSceneType)
            }
            bead.showScenePacketTip(bead.mTipStr, bead.mTipShowDuration, SceneGiftBeadMTipsShowDelayRunnableClosure1x1(this))
        }
    }

}
