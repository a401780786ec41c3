/*
 * Glide target that puts the loaded drawable in place as the background of the given
 * MarqueeTextView as soon as it is ready; the transition argument is ignored.
 */
package com.yy.mobile.ui.banner

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.ui.banner.view.MarqueeTextView

class BannerControllerLoadImgClosure internal constructor(private val textView: MarqueeTextView) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        textView.setBackgroundDrawable(resource)
    }

}
