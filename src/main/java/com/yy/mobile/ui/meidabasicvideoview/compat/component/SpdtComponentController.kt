/*
 * Contract, marked SpdtExpect, for building a loading controller from a view and optional
 * snapshot, and a mic-card controller from a view.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.component

import android.view.View

import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController

@SpdtExpect
interface SpdtComponentController {
    fun getVideoLoadingController(view: View, snapshot: String?): AudienceVideoLoadingController
    fun getMicCardController(view: View): MicCardController
}
