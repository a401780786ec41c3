/*
 * Shows a bubble tip pointing at the gift icon. The tip closes on its close button or
 * automatically after 3 seconds. Its placement is recomputed on each orientation change: the
 * bubble is anchored bottom-right of a RelativeLayout parent, with margins taken from the gift
 * icon rectangle in IGiftUICore. Its arrow size, direction and offset are switched between a
 * landscape layout and a portrait layout.
 */
package com.yy.mobile.ui.gift.guid;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.gift.core.IGiftUICore;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yymobile.core.ICoreManagerBase;

/**
 *  礼物引导提示类
 */
public class GiftGuidTipController extends AbstractViewController {
    /**
     * The root view cast to BubbleLayout. It is assigned in onViewCreated, so it is null before
     * the view exists.
     */
    public BubbleLayout mBubbleLayout;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gift_guid_tip, null);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBubbleLayout = (BubbleLayout) view;
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        onOrientationChanged(isLandScape());
        // Auto-hide 3000 ms after the view is built. show posts its own timer too, and neither
        // removes earlier pending hides, so a timer from an earlier call can hide the tip sooner.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        },3 * 1000);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape ) {
        // Skipped until the root view has a parent. The work is posted to the handler, so it reads
        // the bubble's measured size when the runnable runs.
        if(mRootView != null && mRootView.getParent() != null){
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();

                    if (layoutParams instanceof RelativeLayout.LayoutParams){
                        Rect giftIconPosition = ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition();

                        // Fresh layout params replace the old ones each time, so no rule or margin
                        // from the other orientation carries over.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        if (isLandscape){
                            lp.rightMargin = DensityUtil.dip2px(getActivity(), 36) + giftIconPosition.right;
                            // Landscape lifts the bubble so its arrow centre lines up with the
                            // icon. For example, at density 3 with a measured height of 120 px,
                            // (120 - 18) / 2 = 51 px is subtracted from 64 dp plus icon.bottom.
                            lp.bottomMargin =  (int) ResolutionUtils.convertDpToPixel(64, getActivity()) + giftIconPosition.bottom - (mBubbleLayout.getMeasuredHeight() - DensityUtil.dip2px(getActivity(), 6)) / 2;
                            mBubbleLayout.setArrowSize(DensityUtil.dip2px(getActivity(), 6), DensityUtil.dip2px(getActivity(), 12));
                            mBubbleLayout.setArrowDirection(1);
                            // The landscape arrow offset is half of (height - 6 dp) minus 6 dp.
                            // With the same numbers that gives 51 - 18 = 33 px.
                            mBubbleLayout.setArrowPosition((mBubbleLayout.getMeasuredHeight() - DensityUtil.dip2px(getActivity(), 6)) / 2 - DensityUtil.dip2px(getActivity(), 6));
                        }else {
                            lp.rightMargin = giftIconPosition.right;
                            lp.bottomMargin = (int) ResolutionUtils.convertDpToPixel(46, getActivity()) ;
                            mBubbleLayout.setArrowSize(DensityUtil.dip2px(getActivity(), 12), DensityUtil.dip2px(getActivity(), 6));
                            mBubbleLayout.setArrowDirection(3);
                            // The portrait arrow is placed from the right edge: measured width
                            // minus 6 dp minus 64 dp. At density 3 with a 600 px width this gives
                            // 600 - 18 - 192 = 390 px.
                            mBubbleLayout.setArrowPosition(mBubbleLayout.getMeasuredWidth() - DensityUtil.dip2px(getActivity(), 6) - DensityUtil.dip2px(getActivity(), 64));
                        }
                        mRootView.setLayoutParams(lp);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Each show restarts a 3000 ms auto-hide.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        },3 * 1000);
    }
}
