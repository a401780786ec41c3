/*
 * Loading look declared with @SpdtExpect and supplied by an @SpdtActual class such as YYEffect;
 * start also receives a loading drawable, stop does not.
 */
package com.yy.mobile.ui.meidabasicvideoview.compat.loading

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.teldafen.mobile.spdt.annotation.SpdtExpect

/**
 * 视频加载中的显示效果，按渠道选择
 */
@SpdtExpect
interface AudienceLoadingEffect {
    fun startLoading(loadingRootView: View, loadingImageView: ImageView, snapshot: String?, loadingDrawable: Drawable?)
    fun stopLoading(loadingRootView: View, loadingImageView: ImageView, snapshot: String?)
}
