/*
 * Shows a dismissible bubble tip at the bottom of a RelativeLayout parent and keeps it placed
 * across orientation changes. onViewCreated wires the close button to dismiss and runs the
 * orientation handler once. The handler does nothing until the root view has a parent. Otherwise
 * it sets margins at once and posts arrow placement so that it runs after layout.
 */
package com.yy.mobile.ui.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.ICoreManagerBase;

public class GiftBagMovedTipController extends AbstractViewController {

    public BubbleLayout mBubbleLayout;

    @Nullable
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gift_bag_moved_tip, null);
    }


    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBubbleLayout = (BubbleLayout) view;
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Places the tip for the current orientation; if the view is not attached yet, this call
        // returns early.
        onOrientationChanged(isLandScape());
    }

    @Override
    protected void onOrientationChanged(final boolean isLandscape) {
        if (mRootView == null || mRootView.getParent() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams1 = mRootView.getLayoutParams();
        // Fresh params replace the old ones so rules from the other orientation do not linger.
        // Landscape pins the tip bottom-right at 46dp and 10dp; portrait pins it bottom-left at
        // 46dp and 13dp.
        if (layoutParams1 instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isLandscape) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(46, getActivity());
                layoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(10, getActivity());
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(46, getActivity());
                layoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(13, getActivity());
            }
            mRootView.setLayoutParams(layoutParams);
        }

        // 等布局完成后再定位箭头
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isLandscape) {
                    // The landscape arrow sits 21dp in from the bubble's right edge, which needs
                    // the measured width.
                    mBubbleLayout.setArrowPosition(mBubbleLayout.getMeasuredWidth() - (int) ResolutionUtils.convertDpToPixel(21, getActivity()));
                } else {
                    // The portrait arrow takes the left coordinate of the gift icon rect reported
                    // by the gift UI core.
                    IGiftUICore giftUICore = ICoreManagerBase.getCore(IGiftUICore.class);
                    int arrowPosition = giftUICore.getGiftIconPosition().left;
                    mBubbleLayout.setArrowPosition(arrowPosition);
                }
            }
        });
    }

}
