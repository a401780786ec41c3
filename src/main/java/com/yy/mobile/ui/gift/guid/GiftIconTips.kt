/*
 * Tip popup for the gift entry button. It inflates its own layout and takes the gift button from
 * the container as its anchor. On orientation change it pins itself bottom-right in a
 * RelativeLayout parent, above that button; any other parent is left unchanged.
 */
package com.yy.mobile.ui.gift.guid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView
import com.yy.mobile.ui.utils.DensityUtil

/**
 * 礼物入口按钮弹出的提示
 */
class GiftIconTips : ScenePacketTips() {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = inflater?.inflate(R.layout.union_gift_icon_tips, null, false)
        mAnchorIcon = container?.findViewById(R.id.btn_gift)
        return mRootView!!
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        // 要调整位置,根据content调整
        (mRootView!!.layoutParams as? RelativeLayout.LayoutParams)?.let {
            it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            it.rightMargin = DensityUtil.dip2px(
                    activity, 5f)
            // The offset is 3dp plus the encourage gift view's bottom margin; for example, a
            // margin of 10 gives dip2px(13).
            val bottomMargin = DensityUtil.dip2px(
                    activity, 3 + Spdt.of(SpdtEncourageGiftView::class.java)!!.bottomMargin.toFloat())
            // Adding the button height keeps the tip above the anchor button instead of over it.
            it.bottomMargin = bottomMargin + mAnchorIcon!!.height
            mRootView!!.requestLayout()
        }
    }
}
