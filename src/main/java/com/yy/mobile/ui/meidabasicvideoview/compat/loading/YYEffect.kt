/*
 * Shows the loading image view and starts its own drawable when that drawable is an
 * AnimationDrawable, then stops and hides it on stop. The root view, the snapshot and the passed
 * drawable are not used.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.loading

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.teldafen.mobile.spdt.annotation.SpdtActual

/**
 * YY 的 loading 动画效果
 */
@SpdtActual
class YYEffect : AudienceLoadingEffect {
    override fun startLoading(
        loadingRootView: View,
        loadingImageView: ImageView,
        snapshot: String?,
        loadingDrawable: Drawable?
    ) {
        // Visibility is only written when it differs, so repeated starts do not set it again.
        if (loadingImageView.visibility != View.VISIBLE) {
            loadingImageView.visibility = View.VISIBLE
        }
        (loadingImageView.drawable as? AnimationDrawable)?.start()
    }

    /**
     * The animation is stopped before the view is hidden; a drawable that is not an
     * AnimationDrawable is left alone and only the view is hidden.
     */
    override fun stopLoading(loadingRootView: View, loadingImageView: ImageView, snapshot: String?) {
        (loadingImageView.drawable as? AnimationDrawable)?.stop()
        if (loadingImageView.visibility != View.GONE) {
            loadingImageView.visibility = View.GONE
        }
    }
}
