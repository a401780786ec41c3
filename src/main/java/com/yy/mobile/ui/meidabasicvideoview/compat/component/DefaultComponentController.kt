/*
 * Builds the two controllers the video view needs: an AudienceVideoLoadingController from a view
 * and snapshot, and a MicCardController from a view. Marked SpdtActual as an implementation of
 * SpdtComponentController.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component

import android.view.View

import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController

@SpdtActual
class DefaultComponentController: SpdtComponentController {
    override fun getVideoLoadingController(
        view: View,
        snapshot: String?
    ): AudienceVideoLoadingController {
        return AudienceVideoLoadingController(view, snapshot)
    }

    override fun getMicCardController(view: View): MicCardController {
        return MicCardController(view)
    }

}
