/*
 * Ties one LuckyListController to the module's lifecycle: init creates it from the context and
 * component, and onDispose destroys and drops it before the base class is disposed.
 */
package com.yy.live.module.luckylist;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.turntable.popuptips.LuckyListController;

/**
 * 幸运榜模块：启动 {@link LuckyListController}（转盘幸运榜弹窗）
 */
public class LuckyListModule extends ELBasicModule {

    private LuckyListController mLuckyListController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // The null check keeps a repeated init from creating a second controller.
        if (mLuckyListController == null) {
            mLuckyListController = new LuckyListController(mContext, mComponent);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }

    @Override
    public void onDispose() {
        if (mLuckyListController != null) {
            mLuckyListController.onDestroy();
            mLuckyListController = null;
        }
        super.onDispose();
    }
}
