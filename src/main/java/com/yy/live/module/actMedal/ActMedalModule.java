/*
 * Module with no behavior of its own: init only runs the base setup, and orientation changes are
 * ignored.
 */
package com.yy.live.module.actMedal;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

/**
 * 活动勋章模块：勋章信息随礼物弹幕写入勋章核心，本模块只占住模块表中的位置
 */
public class ActMedalModule extends ELBasicModule {

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }
}
