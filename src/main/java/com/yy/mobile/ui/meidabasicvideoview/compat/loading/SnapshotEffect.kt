/*
 * Shows a cover picture while video loads. startLoading makes the loading image visible and fills
 * it from a supplied drawable, or else from the snapshot URL blurred through Glide. If neither is
 * usable, it falls back to a background resource on the root view. stopLoading only hides the
 * image again.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.loading

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.util.log.MLog

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 使用封面图进行贴图效果
 */
@SpdtActual(values = [MEIPAI::class, HEYTAP::class, VIVO::class])
class SnapshotEffect : AudienceLoadingEffect {
    override fun startLoading(
        loadingRootView: View,
        loadingImageView: ImageView,
        snapshot: String?,
        loadingDrawable: Drawable?
    ) {
        if (loadingImageView.visibility != View.VISIBLE) {
            loadingImageView.visibility = View.VISIBLE
        }
        // A non-null drawable takes precedence, and the snapshot is then ignored.
        if (null != loadingDrawable) {
            loadingImageView.setImageDrawable(loadingDrawable)
        } else {
            // A null snapshot and an empty one both fall back to the default background, which is
            // set on the root view rather than on the image view.
            if (snapshot == null) {
                loadingRootView.setBackgroundResource(R.drawable.live_room_loading_bg)
            } else {
                if (snapshot.isNotEmpty()) {
                    // Glide is bound to the Activity, so a context that is not an Activity skips
                    // loading, and the image view keeps its current content.
                    val activity = loadingRootView.context as? Activity
                    activity?.let {
                        val sdkInt = Build.VERSION.SDK_INT

                        // Activity.isDestroyed needs API 17 (JELLY_BEAN_MR1), so on older devices
                        // or a destroyed activity nothing is requested.
                        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed) {
                            // The placeholder shows the default background until the image
                            // arrives, and the crop is applied before a blur with radius 10.
                            Glide.with(activity).load(snapshot)
                                .placeholder(R.drawable.live_room_loading_bg)
                                .centerCrop()
                                .transform(BlurTransformation(10))
                                .into(object : SimpleTarget<Drawable>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable>?
                                    ) {
                                        // The image arrives asynchronously, and this only sets the
                                        // drawable without touching visibility.
                                        loadingImageView.setImageDrawable(resource)
                                    }
                                })
                        }
                    }
                } else {
                    loadingRootView.setBackgroundResource(R.drawable.live_room_loading_bg)
                }
            }
        }
        MLog.info("AudienceLoadingEffect", "startLoading# snapshot = $snapshot loadingDrawable = $loadingDrawable")
    }

    override fun stopLoading(loadingRootView: View, loadingImageView: ImageView, snapshot: String?) {
        if (loadingImageView.visibility != View.GONE) {
            loadingImageView.visibility = View.GONE
        }
    }
}
