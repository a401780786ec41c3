/*
 * Shows a bubble tip at the bottom of a RelativeLayout parent, centered over an anchor x in
 * portrait and pinned bottom-right in landscape. Closing it stores tab_bag_tip = true in the
 * per-user account prefs before dismissing. The posted layout task reads mAnchorX and sw, which
 * are both set outside it, so setAnchorViewX has to be called before that task runs.
 */
package com.yy.mobile.ui.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.pref.AccountPref;

public class GiftBagTabTipController extends AbstractViewController {

    public BubbleLayout mBubbleLayout;
    /**
     * Screen span captured once in onViewCreated: screen height in landscape, width in portrait.
     * It is not refreshed on later orientation changes.
     */
    int sw;
    /**
     * Horizontal pixel that the portrait tip centers on; it is overwritten with sw/2 when it is
     * too far left.
     */
    int mAnchorX;

    @Nullable
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gift_bag_tab_tip, null);
    }


    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBubbleLayout = (BubbleLayout) view;
        if(isLandScape()){
            sw = ResolutionUtils.getScreenHeight(getActivity());
        } else {
            sw = ResolutionUtils.getScreenWidth(getActivity());
        }
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountPref accountPref = AccountPref.instance(LoginUtil.getUid());
                // The flag is stored per logged-in uid.
                accountPref.putBoolean("tab_bag_tip", true);
                dismiss();
            }
        });
        onOrientationChanged(isLandScape());
    }

    public void setAnchorViewX(int x){
        mAnchorX = x;
    }


    @Override
    protected void onOrientationChanged(final boolean isLandscape) {
        if (mRootView == null || mRootView.getParent() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams1 = mRootView.getLayoutParams();
        if (!(layoutParams1 instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        // Both the params and the arrow are set inside the post, since they depend on the root's
        // measured width.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (isLandscape) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(40, getActivity());
                    layoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(20, getActivity());
                    mRootView.setLayoutParams(layoutParams);
                    // The landscape arrow sits 86dp in from the bubble's right edge.
                    int arrowPosition = (int)ResolutionUtils.convertDpToPixel(86, getActivity());
                    mBubbleLayout.setArrowPosition(mBubbleLayout.getMeasuredWidth() - arrowPosition);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(40, getActivity());
                    // 锚点太靠左时改为屏幕中间
                    if (mAnchorX < mRootView.getMeasuredWidth()/2){
                        mAnchorX = sw/2;
                    }
                    // Centers the tip on the anchor. With width 200 and anchor 300, leftMargin is
                    // 200; an anchor of 50 is below 100, so it moves to sw/2, e.g. 540 on a 1080
                    // screen, giving 440.
                    layoutParams.leftMargin = mAnchorX - mRootView.getMeasuredWidth()/2;
                    mRootView.setLayoutParams(layoutParams);
                    int arrowPosition = (int)ResolutionUtils.convertDpToPixel(6, getActivity());
                    // Puts the arrow in the middle of the bubble, shifted 6dp left.
                    mBubbleLayout.setArrowPosition(mBubbleLayout.getMeasuredWidth()/2-arrowPosition);

                }

            }
        });

    }
}
