/*
 * Passes landscape and portrait orientation requests for an Activity straight on to
 * ScreenRotationUtils, adding no checks of its own.
 */
package com.yy.mobile.yyapi;

import android.app.Activity;

import com.yy.mobile.liveapi.ScreenRotationApi;
import com.yy.mobile.ui.basicfunction.ScreenRotationUtils;

/**
 * 锁定屏幕显示方向：api层跨层到模块层的ScreenRotationUtils
 */
public class ScreenRotationApiImpl extends ScreenRotationApi {

    @Override
    public void setScreenLandscape(Activity activity) {
        ScreenRotationUtils.setScreenLandscape(activity);
    }

    @Override
    public void setScreenPortrait(Activity activity) {
        ScreenRotationUtils.setScreenPortrait(activity);
    }
}
