/*
 * Attaches a large-gift effect controller to the module's first view and passes lifecycle calls on
 * to it. init creates the controller, and the orientation, pause, resume and dispose handlers
 * forward to it only when it is non-null, so they do nothing if init has not run.
 */
package com.yy.live.module.BigGiftEffectModule;

import android.widget.RelativeLayout;

import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.gift.BigGiftEffectController;
import com.yy.mobile.util.log.MLog;

/**
 * @Desc 大礼物特效show
 */
public class BigGiftEffectModule extends ELBasicModule {

    BigGiftEffectController bigGiftEffectController;
    RelativeLayout viewGroup;

    @Override
    public void init(ELModuleContext context, String initString) {
        super.init(context, initString);

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("BigGiftEffectModule", "[wwd 大礼物特效模板]");
        }
        // The first view of the module context must be a RelativeLayout, or this cast throws
        // ClassCastException.
        viewGroup = (RelativeLayout)context.getView(0);

        bigGiftEffectController = new BigGiftEffectController();
        // The controller gets mContext, which super.init has already run, together with the
        // container it draws effects into.
        bigGiftEffectController.setViewInfo(mContext,viewGroup);
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        if(bigGiftEffectController != null){
            bigGiftEffectController.onOrientationChanges(isLandscape);
        }
    }

    @Override
    public void onDispose() {
        // The base disposal runs before the controller is torn down with deInit.
        super.onDispose();
        if (bigGiftEffectController != null) {
            bigGiftEffectController.deInit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bigGiftEffectController != null ) {
            bigGiftEffectController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bigGiftEffectController != null ) {
            bigGiftEffectController.onResume();
        }
    }
}
