/*
 * init sets up two broadcast displays. The first is a ComTopLeftCornerNoticeController placed in
 * the module context's first view. The second is a BannerCurtainPlayComponent fragment added to
 * the component's child fragment manager under TAG_BANNER. onDispose tears both down, finding the
 * fragment again by that tag. Between the two, orientation changes go to the controller.
 */
package com.yy.live.module.tempbroadcast;

import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.LeftTopWebView.ComTopLeftCornerNoticeController;
import com.yy.mobile.ui.bannerv2.BannerCurtainPlayComponent;

/**
 * 全频道广播模块：左上角活动广播（{@link ComTopLeftCornerNoticeController}）和 banner v2 广播
 * （{@link BannerCurtainPlayComponent} 把广播交给幕布播放）
 */
public class AllBroadcastModule extends ELBasicModule {

    /**
     * The tag is the only link between the banner fragment added in init and the one removed in
     * onDispose.
     */
    private static final String TAG_BANNER = "AllBroadcastModule_banner";

    private ComTopLeftCornerNoticeController mTopLeftCornerNoticeController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // The controller serves as the flag for both setups, so a repeated init adds neither a
        // second controller nor a second banner fragment.
        if (mTopLeftCornerNoticeController == null) {
            // The first context view must be a RelativeLayout, or this cast throws.
            mTopLeftCornerNoticeController = new ComTopLeftCornerNoticeController(mContext,
                    (RelativeLayout) moduleContext.getView(0), mContext.getSupportFragmentManager());
            mComponent.getChildFragmentManager().beginTransaction()
                    .add(new BannerCurtainPlayComponent(), TAG_BANNER).commitAllowingStateLoss();
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (mTopLeftCornerNoticeController != null) {
            mTopLeftCornerNoticeController.onOrientationChanged(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        if (mTopLeftCornerNoticeController != null) {
            mTopLeftCornerNoticeController.destroy();
            mTopLeftCornerNoticeController = null;
            Fragment banner = mComponent.getChildFragmentManager().findFragmentByTag(TAG_BANNER);
            if (banner != null) {
                mComponent.getChildFragmentManager().beginTransaction().remove(banner).commitAllowingStateLoss();
            }
        }
        super.onDispose();
    }
}
