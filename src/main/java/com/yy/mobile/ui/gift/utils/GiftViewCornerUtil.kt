/*
 * Fills a FrameLayout with up to four corner badge images from a gift item's cornerUris, one per
 * corner, with list position deciding the corner. Each call clears the container first, so binding
 * the same container again replaces the old badges instead of stacking on them. URIs with the
 * android.resource scheme are read as resource ids; every other URI is loaded through Glide.
 */
package com.yy.mobile.ui.gift.utils

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.yymobile.core.gift.GiftConfigItemBase
import com.yyproto.utils.FP

object GiftViewCornerUtil {
    /**
     * Slots go clockwise from top-left, so index 0 is top-left and index 3 is bottom-left; the
     * array holds four entries, which is why the count below is capped at 4.
     */
    private val gravities = arrayOf(Gravity.TOP or Gravity.LEFT, Gravity.TOP or Gravity.RIGHT, Gravity.BOTTOM or Gravity.RIGHT,
            Gravity.BOTTOM or Gravity.LEFT)

    fun initCorners(container: FrameLayout, item: GiftConfigItemBase) {
        container.removeAllViews()
        //最大加四个角标
        val size = FP.size(item.cornerUris).coerceAtMost(4)
        for (i in 0 until size) {
            val uri = item.cornerUris[i]
            // A null entry is skipped but keeps its slot: a null at index 1 leaves top-right empty
            // while index 2 still goes to bottom-right.
            if (uri != null) {
                val cornerView = ImageView(container.context)
                if ("android.resource" == uri.scheme) {
                    val lastPathSegment = uri.lastPathSegment
                    if (lastPathSegment != null) {
                        // Only a numeric last segment works: ".../123" sets resource 123, while
                        // ".../drawable/icon" gives "icon", toIntOrNull returns null and an empty
                        // ImageView is still added.
                        lastPathSegment.toIntOrNull()?.also {
                            cornerView.setImageResource(it)
                        }
                    }
                } else {
                    Glide.with(container.context).load(uri).into(cornerView)
                }
                val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = gravities[i]
                container.addView(cornerView, params)
            }

        }
    }
}
