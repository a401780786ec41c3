/*
 * Runs a CommonTipController inside a module. init creates the controller once with mContext,
 * attaches it and creates it in view 0 of the module context with the saved state. Orientation
 * changes are forwarded to it, and onDispose destroys it and clears the field.
 */
package com.yy.live.module.commonfuncnotice;

import android.view.ViewGroup;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.commontip.CommonTipController;

/**
 * 通用功能通知模块：启动 {@link CommonTipController}（频道内的通用提示条及其网页）
 */
public class CommonFuncNoticeModule extends ELBasicModule {

    private CommonTipController mCommonTipController;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // moduleContext is not null-checked, so init requires a non-null context.
        ViewGroup parent = moduleContext.getView(0);
        // The controller is created only when absent, so a repeated init keeps the existing one.
        // It receives mContext both in its constructor and through attach, before create.
        if (mCommonTipController == null) {
            mCommonTipController = new CommonTipController(mContext);
            mCommonTipController.attach(mContext);
            mCommonTipController.create(moduleContext.getSaveInstance(), parent);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if (mCommonTipController != null) {
            mCommonTipController.orientationChanged(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        if (mCommonTipController != null) {
            mCommonTipController.destroy();
            // Clearing the field lets a later init create a fresh controller and makes a repeated
            // dispose skip destroy.
            mCommonTipController = null;
        }
        super.onDispose();
    }
}
