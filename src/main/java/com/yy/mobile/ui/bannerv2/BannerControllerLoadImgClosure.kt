/*
 * A Glide target that sets the loaded drawable as the given view's background once the request is
 * ready; SimpleTarget's no-argument form requests the image's original size.
 */
package com.yy.mobile.ui.bannerv2

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BannerControllerLoadImgClosure internal constructor(
    private val bgView: View
) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        bgView.background = resource
    }

}
