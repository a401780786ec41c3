/*
 * Expect-side swipe-tip layout. Implementations give the layout resource and set up the inflated
 * view, and the default builder inflates, initializes and makes the view close the guide on tap.
 */
package com.yy.mobile.ui.ylink

import android.view.LayoutInflater
import android.view.View
import com.teldafen.mobile.spdt.annotation.SpdtExpect
import com.yy.mobile.ui.guide.Guide

/**
 * 首次进直播间的上下滑动切换频道提示布局
 */
@SpdtExpect
interface SpdtSwipeTipResId {

    fun getResId(): Int

    fun initView(view: View)

    /** 提示的视图：点击任意处关闭 */
    fun getGuideViewBuilder(guide: Guide): Guide.GuideViewBuilder {
        return object : Guide.GuideViewBuilder {
            override fun getView(inflater: LayoutInflater): View? {
                // If inflation returns null, the builder returns null, so initView and the click
                // listener are skipped.
                val view = inflater.inflate(getResId(), null) ?: return null
                initView(view)
                view.setOnClickListener { guide.dismiss() }
                return view
            }
        }
    }
}
