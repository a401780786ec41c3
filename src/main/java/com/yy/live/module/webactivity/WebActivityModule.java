package com.yy.live.module.webactivity;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

/**
 * 网页活动模块：活动网页由网页弹窗模块展示，本模块只占住模块表中的位置
 */
public class WebActivityModule extends ELBasicModule {

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }
}
