/*
 * Runs a DiamondBroadcastViewController inside a module. init creates the controller once,
 * attaches it to mContext and creates it in view 0 of the module context with the saved state.
 * Orientation changes are forwarded to it, and onDispose destroys it and drops the reference.
 */
package com.yy.live.module.DiamondBroadcastModule.ui;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.fullservicebroadcast.DiamondBroadcastViewController;

/**
 * 全服广播模块：启动 {@link DiamondBroadcastViewController}（按等级播放的全服广播）
 */
public class FullSeviceBoradCastModule extends ELBasicModule {

    private DiamondBroadcastViewController mDiamondBroadcastViewController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // moduleContext is used without a null check, so init requires a non-null context.
        ViewGroup parent = moduleContext.getView(0);
        // A second init on the same instance keeps the existing controller and does not create it
        // again in a new parent.
        if (mDiamondBroadcastViewController == null) {
            mDiamondBroadcastViewController = new DiamondBroadcastViewController();
            mDiamondBroadcastViewController.attach(mContext);
            mDiamondBroadcastViewController.create(moduleContext.getSaveInstance(), parent);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (mDiamondBroadcastViewController != null) {
            mDiamondBroadcastViewController.orientationChanged(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        if (mDiamondBroadcastViewController != null) {
            mDiamondBroadcastViewController.destroy();
            // Clearing the field lets a later init build a new controller and makes a repeated
            // dispose skip destroy.
            mDiamondBroadcastViewController = null;
        }
        super.onDispose();
    }
}
