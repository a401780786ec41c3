/*
 * Shows a tappable first-send tip, 157 by 47 dp, at the bottom-right of a RelativeLayout parent; a
 * tap or a timer 5 seconds after show() hides it. The bottom margin depends on orientation, 87 dp
 * in landscape and 47 dp in portrait, with 25 dp on the right in both.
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
import com.yy.mobile.util.ScreenUtil;

public class FirstSendTipsController extends AbstractViewController {

    public View tipsView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tipsView is kept in a field because onOrientationChanged sizes that child, not the root.
        mRootView = inflater.inflate(R.layout.layout_firstsend_tips, null);
        tipsView = mRootView.findViewById(R.id.firstsend_tips);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip hides it before the timer runs out.
                hide();
            }
        });
        return mRootView;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Lays out the tip once the view exists; it only takes effect if tipsView already has a
        // parent.
        onOrientationChanged(isLandScape());

    }

    @Override
    protected void onOrientationChanged(final boolean landscape) {
        if(tipsView != null && tipsView.getParent() != null) {
            // The new layout params are applied on a later message-loop pass instead of during
            // this call.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (tipsView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        // Width and height are fixed in dp, so the tip keeps 157 by 47 dp whatever
                        // its content.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getInstance().dip2px(157),
                                ScreenUtil.getInstance().dip2px(47));
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        if (landscape) {
                            layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 87);
                            layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 25);
                        } else {
                            layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 47);
                            layoutParams.rightMargin = DensityUtil.dip2px(getActivity(), 25);
                        }
                        tipsView.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Each show() queues its own hide for 5 seconds later.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 5000);
    }
}
