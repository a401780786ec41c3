/*
 * Module with no behavior of its own: init only runs the base setup, and orientation changes are
 * ignored.
 */
package com.yy.live.module.anchorInfoCard;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

/**
 * 主播信息卡模块：主播信息卡由节目信息组件展示，本模块只占住模块表中的位置
 */
public class AnchorInfoCardModule extends ELBasicModule {

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }
}
