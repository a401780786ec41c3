/*
 * Provides a process-wide singleton that builds a speech-bubble view with a bottom arrow, wrapping
 * a centered text label. Sizes are given in dp and converted to pixels through the application
 * context; the context passed in is used only to construct the views.
 */
package com.yy.mobile.ui.unionvehicle

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.ui.widget.bubblelayout.ArrowDirection
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout

class UnionVehicleMgr {
    companion object {
        @JvmStatic
        val instance: UnionVehicleMgr by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UnionVehicleMgr() }
    }

    fun createVehicleBubble(context: Context, info: String): BubbleLayout {
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.apply {
            setArrowDirection(ArrowDirection.BOTTOM.value)
            // Each dp value goes through dip2px, so on a density of 3, 8dp becomes 24px.
            setCornersRadius(DensityUtil.dip2px( BasicConfig.getInstance().appContext, 8F).toFloat())
            setBubbleColor(Color.parseColor("#8241FE"))
            setArrowSize(DensityUtil.dip2px( BasicConfig.getInstance().appContext, 10F).toFloat() ,DensityUtil.dip2px( BasicConfig.getInstance().appContext, 6F))
            setPadding(DensityUtil.dip2px( BasicConfig.getInstance().appContext, 8F) ,
                DensityUtil.dip2px( BasicConfig.getInstance().appContext, 8F),
                DensityUtil.dip2px( BasicConfig.getInstance().appContext, 8F),
                DensityUtil.dip2px( BasicConfig.getInstance().appContext, 8F))
            setArrowPosition(DensityUtil.dip2px( BasicConfig.getInstance().appContext, 108F))
        }

        val textView = TextView(context)
        textView.apply {
            setTextColor(Color.parseColor("#ffffff"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP , 12F)
            gravity = Gravity.CENTER
            setText(info)
        }
       // The label takes the bubble's full width and its own text height, and Gravity.CENTER
       // centers the text within that width.
       bubbleLayout.addView(textView, ViewGroup.LayoutParams(
           ViewGroup.LayoutParams.MATCH_PARENT,
           ViewGroup.LayoutParams.WRAP_CONTENT
       ))

        return bubbleLayout
    }
}
