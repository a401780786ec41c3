/*
 * Ties one TurnTableAccess to the module lifecycle. init creates it and initialises it with the
 * module context, and onDispose destroys it and clears the field before the base dispose runs.
 */
package com.yy.live.module.turntable;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.turntable.TurnTableAccess;

/**
 * 转盘模块：启动 {@link TurnTableAccess}（转盘入口、提示与广播）
 */
public class NewTurnTableModule extends ELBasicModule {

    private TurnTableAccess mTurnTableAccess;

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        // The null check keeps a repeated init from creating a second instance.
        if (mTurnTableAccess == null) {
            mTurnTableAccess = new TurnTableAccess();
            mTurnTableAccess.init(mContext);
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }

    @Override
    public void onDispose() {
        if (mTurnTableAccess != null) {
            mTurnTableAccess.onDestroy();
            mTurnTableAccess = null;
        }
        super.onDispose();
    }
}
