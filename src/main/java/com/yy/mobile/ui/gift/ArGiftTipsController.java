/*
 * Shows a bubble tip that removes itself 3 seconds after its view is created and is pinned to the
 * bottom-right of a RelativeLayout parent. onViewCreated stores the bubble and lays it out once;
 * orientation changes repeat the same placement and point the bubble's arrow near its right edge.
 */
package com.yy.mobile.ui.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;

public class ArGiftTipsController extends AbstractViewController {
    public BubbleLayout mBubbleLayout;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gift_vr_up_tips, null);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The inflated layout's root must be a BubbleLayout, or this cast throws.
        mBubbleLayout = (BubbleLayout)view;
        onOrientationChanged(isLandScape());
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    @Override
    protected void onOrientationChanged(final boolean landscape) {
        // Skips placement until the view is attached to a parent.
        if(mRootView != null && mRootView.getParent() != null) {
            if (mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                // The margins are the same in both orientations, so landscape is not read.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 50);
                layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 10);
                mRootView.setLayoutParams(layoutParams);
            }
            // Posted so the arrow is placed from the width measured after layout: a 200px-wide
            // bubble at density 2 gets its arrow at 200 - 48 = 152px.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mBubbleLayout.setArrowPosition(mBubbleLayout.getMeasuredWidth() - DensityUtil.dip2px(getActivity(), 24));
                }
            });
        }
    }
}
