/*
 * Shows a bubble tip beside the gift icon that hides itself 3000 ms after its view is created and
 * after each show(), or when its close view is tapped. onOrientationChanged positions it by
 * posting work to the handler. That work reads the gift icon rectangle from IGiftUICore and
 * replaces the root's layout params with new bottom-right-anchored ones. The margins and the arrow
 * size, direction and position differ between landscape and portrait. mBubbleLayout is assigned in
 * onViewCreated before the first positioning call, because the posted work reads its measured
 * size.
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
 * @描述：直播间礼物消失特效提示组件
 */

public class SceneGiftSlideOutTipController extends AbstractViewController {

    /**
     * The root view, cast once; the posted positioning work sets its arrow and reads its measured
     * size.
     */
    public BubbleLayout mBubbleLayout;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_scene_gift_exit_tip, null);
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This cast requires the inflated layout's root to be a BubbleLayout, otherwise it throws
        // ClassCastException.
        mBubbleLayout = (BubbleLayout)view;
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Has no effect until the root has a parent, because of the guard in onOrientationChanged.
        onOrientationChanged(isLandScape());
        // This runnable is anonymous and nothing here removes it; show() schedules a separate one
        // of its own.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        },3000);
    }


    @Override
    protected void onOrientationChanged(final boolean isLandscape) {
        // Before the view is attached there is no parent, so nothing is posted and the tip keeps
        // its current position.
        if (mRootView != null && mRootView.getParent() != null) {
            // The work runs as a later handler message rather than inline, and it uses the
            // bubble's measured width or height from that time.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
                    if (lp instanceof RelativeLayout.LayoutParams) {
                        //礼物icon位置
                        Rect giftIconPosition = ICoreManagerBase.getCore(IGiftUICore.class).getGiftIconPosition();
                        // Fresh params replace the old ones, so margins and rules from the
                        // previous orientation do not carry over.
                        RelativeLayout.LayoutParams relLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        relLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        relLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        // Landscape trace at density 1 with icon bottom 100 and bubble height 46:
                        // bottomMargin = 18 + 100 - (46 - 6) / 2 = 98, and arrow position = (46 -
                        // 6) / 2 - 6 = 14.
                        if (isLandscape) {
                            //右侧边距：礼物图标右边界 + 36dp
                            relLP.rightMargin = giftIconPosition.right
                                    + DensityUtil.dip2px(getActivity(), 36);
                            //底部边距：上边距 再把三角形移动到与图片对齐
                            relLP.bottomMargin = (int) ResolutionUtils.convertDpToPixel(18, getActivity())
                                    + giftIconPosition.bottom
                                    - (mBubbleLayout.getMeasuredHeight() - DensityUtil.dip2px(getActivity(), 6)) / 2;
                            // The arrow's width and height arguments are 6 and 12 dp here and 12
                            // and 6 dp in portrait.
                            mBubbleLayout.setArrowSize(DensityUtil.dip2px(getActivity(), 6),
                                    DensityUtil.dip2px(getActivity(), 12));
                            mBubbleLayout.setArrowDirection(1);
                            mBubbleLayout.setArrowPosition((mBubbleLayout.getMeasuredHeight() - DensityUtil.dip2px(getActivity(), 6)) / 2
                                    - DensityUtil.dip2px(getActivity(), 6));
                        } else {
                            //右侧边距：礼物图标所在元素的右边界距离
                            relLP.rightMargin = giftIconPosition.right;
                            //底部边距：固定
                            relLP.bottomMargin = (int) ResolutionUtils.convertDpToPixel(46, getActivity());
                            // In portrait the arrow sits 24 dp in from the bubble's measured
                            // width; for example, at density 1 a 200-pixel bubble puts it at 176.
                            mBubbleLayout.setArrowSize(DensityUtil.dip2px(getActivity(), 12),
                                    DensityUtil.dip2px(getActivity(), 6));
                            mBubbleLayout.setArrowDirection(3);
                            //可缩小边距24dp
                            mBubbleLayout.setArrowPosition(mBubbleLayout.getMeasuredWidth()
                                    - DensityUtil.dip2px(getActivity(), 24));

                        }
                        // Assigning the params is what applies the new position and triggers a
                        // relayout.
                        mRootView.setLayoutParams(relLP);
                    }
                }
            });

        }
    }

    @Override
    public void show() {
        super.show();
        // Every show() queues another 3000 ms hide, and earlier ones are not cancelled.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        },3000);
    }
}
