/*
 * A fixed-size icon that layers a background image with either one or two circular avatar images.
 * Each constructor funnels into init, which inflates the layout, caches the four child views and
 * adds the layout as a 72dp square child. loadData picks which avatar slots to show from which
 * optional URLs are non-blank and loads them through Glide. It then loads the background with a
 * placeholder matching that layout.
 */
package com.yy.mobile.ui.bannerv2

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.plugin.pluginunionlive.R

class BannerIconImageView : FrameLayout {
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private var iconBg: ImageView? = null
    private var iconOne: CircleCompatImageView? = null
    private var iconTwoLeft: CircleCompatImageView? = null
    private var iconTwoRight: CircleCompatImageView? = null

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Inflated without a parent, so the size comes only from the params passed to addView
        // below.
        val view = View.inflate(context, R.layout.banner_icon_image_view, null)
        iconBg = view.findViewById(R.id.banner_icon)
        iconOne = view.findViewById(R.id.banner_icon_one)
        iconTwoLeft = view.findViewById(R.id.banner_icon_two_left)
        iconTwoRight = view.findViewById(R.id.banner_icon_two_right)
        // 72dp square
        val size = (72f * Resources.getSystem().displayMetrics.density).toInt()
        val layoutParams = LayoutParams(size, size)
        addView(view, layoutParams)
    }

    fun loadData(icon: String, icon1: String? = null, icon2: String? = null) {
        // The background placeholder follows the avatar layout. With icon1 and icon2 both set it
        // becomes the type-2 default, and with only icon1 it becomes type-1. With only icon2, or
        // neither, it keeps this generic one.
        var defaultIcon = R.drawable.live_banner_icon_default
        if (!icon2.isNullOrBlank() && !icon1.isNullOrBlank()) {
            defaultIcon = R.drawable.live_banner_type_2_icon_default
            iconTwoLeft?.let { left ->
                if (left.visibility != View.VISIBLE) {
                    left.visibility = View.VISIBLE
                }
                Glide.with(context).load(icon1).error(R.drawable.ic_default_portrait).placeholder(R.drawable.ic_default_portrait).into(left)
            }
            iconTwoRight?.let { right ->
                if (right.visibility != View.VISIBLE) {
                    right.visibility = View.VISIBLE
                }
                Glide.with(context).load(icon2).error(R.drawable.ic_default_portrait).placeholder(R.drawable.ic_default_portrait).into(right)
            }
        } else if (!icon1.isNullOrBlank()) {
            defaultIcon = R.drawable.live_banner_type_1_icon_default
            iconOne?.let { one ->
                if (one.visibility != View.VISIBLE) {
                    one.visibility = View.VISIBLE
                }
                Glide.with(context).load(icon1).error(R.drawable.ic_default_portrait).placeholder(R.drawable.ic_default_portrait).into(one)
            }
        }
        iconBg?.let {
            // GIF URLs are requested through asGif; every other URL goes through the default load.
            if (isGifUrl(icon)) {
                Glide.with(context).asGif().load(icon).apply(RequestOptions().placeholder(defaultIcon).error(defaultIcon)).into(it)
            } else {
                Glide.with(context).load(icon).apply(RequestOptions().placeholder(defaultIcon).error(defaultIcon)).into(it)
            }
        }
    }

    /**
     * Matches a .gif suffix or .gif followed by a query: a.gif and a.gif?w=72 both match, but
     * a.GIF does not, since the check is case-sensitive.
     */
    private fun isGifUrl(it: String) = it.endsWith(".gif") || it.contains(".gif?")
}
