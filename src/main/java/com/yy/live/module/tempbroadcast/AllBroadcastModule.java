package com.yy.live.module.tempbroadcast;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

/**
 * 全频道广播模块：广播由全服广播模块展示，本模块只占住模块表中的位置
 */
public class AllBroadcastModule extends ELBasicModule {

    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }
}
