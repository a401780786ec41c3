/*
 * Hosts a WeekTaskAccess inside a full-size RelativeLayout that init adds to the module context's
 * first view, and forwards orientation, resume and pause calls to it. onDispose reverses init: it
 * destroys the access object and detaches the container before the base class disposes.
 */
package com.yy.live.module.startask;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.startask.WeekTaskAccess;

/**
 * 星任务/周任务模块：启动 {@link WeekTaskAccess}（任务跑马灯、奖励弹窗与入口）
 */
public class StarTaskModule extends ELBasicModule {

    private WeekTaskAccess mWeekTaskAccess;
    private RelativeLayout mMarqueeContainer;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // addView is called on this view directly, so getView(0) must return a non-null ViewGroup.
        ViewGroup parent = moduleContext.getView(0);
        // A new container is created and attached on every init, even when mWeekTaskAccess already
        // exists. Only the access object is guarded by the null check.
        mMarqueeContainer = new RelativeLayout(getContext());
        parent.addView(mMarqueeContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mWeekTaskAccess == null) {
            mWeekTaskAccess = new WeekTaskAccess();
            mWeekTaskAccess.init(mComponent, mMarqueeContainer);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (mWeekTaskAccess != null) {
            mWeekTaskAccess.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWeekTaskAccess != null) {
            mWeekTaskAccess.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWeekTaskAccess != null) {
            mWeekTaskAccess.onPause();
        }
    }

    @Override
    public void onDispose() {
        if (mWeekTaskAccess != null) {
            mWeekTaskAccess.onDestroy();
            mWeekTaskAccess = null;
        }
        // The parent check lets dispose run when the container was never attached or has already
        // been removed.
        if (mMarqueeContainer != null && mMarqueeContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mMarqueeContainer.getParent()).removeView(mMarqueeContainer);
        }
        super.onDispose();
    }
}
