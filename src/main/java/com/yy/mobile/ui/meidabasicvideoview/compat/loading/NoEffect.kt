/*
 * Hides the loading image on both start and stop, so this effect shows no loading picture; the
 * snapshot and drawable arguments are ignored.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.loading

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/**
 * 无加载效果
 */
class NoEffect: AudienceLoadingEffect {
    override fun startLoading(
        loadingRootView: View,
        loadingImageView: ImageView,
        snapshot: String?,
        loadingDrawable: Drawable?
    ) {
        // Visibility is written only when it differs, which skips a redundant set.
        if (loadingImageView.visibility != View.GONE) {
            loadingImageView.visibility = View.GONE
        }
    }

    override fun stopLoading(loadingRootView: View, loadingImageView: ImageView, snapshot: String?) {
        if (loadingImageView.visibility != View.GONE) {
            loadingImageView.visibility = View.GONE
        }
    }
}
