/*
 * Drives one WeekStarController through the module lifecycle. init attaches it to the context and
 * creates it inside the module's first view, and orientation and visibility changes are forwarded
 * to it. onDispose destroys it and clears the field before the base dispose runs.
 */
package com.yy.live.module.weekstar;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.weekstar.WeekStarController;

/**
 * 周星模块：启动 {@link WeekStarController}（周星挂件及其网页）
 */
public class WeekStarModule extends ELBasicModule {

    private WeekStarController mWeekStarController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // init expects a non-null module context.
        ViewGroup parent = moduleContext.getView(0);
        // The null check keeps a second init from creating another controller over the same view.
        if (mWeekStarController == null) {
            mWeekStarController = new WeekStarController();
            mWeekStarController.attach(mContext);
            mWeekStarController.create(moduleContext.getSaveInstance(), parent);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (mWeekStarController != null) {
            mWeekStarController.orientationChanged(isLandscape);
        }
    }

    @Override
    public void onModuleVisible() {
        if (mWeekStarController != null) {
            mWeekStarController.setVisible();
        }
    }

    @Override
    public void onModuleGone() {
        if (mWeekStarController != null) {
            mWeekStarController.setGone();
        }
    }

    @Override
    public void onDispose() {
        if (mWeekStarController != null) {
            mWeekStarController.destroy();
            mWeekStarController = null;
        }
        super.onDispose();
    }
}
