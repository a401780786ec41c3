/*
 * Static helpers that change the live room's requested orientation and the navigation bar state,
 * and each returns quietly on a null Activity. Landscape is requested as sensor landscape, so
 * either landscape side follows the device, while portrait is fixed to the upright side.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.yy.mobile.util.log.MLog;

/**
 * 直播间横竖屏切换与导航栏状态
 */
public class ScreenRotationUtils {
    private static final String TAG = "ScreenRotationUtils";

    /** 横屏（全屏）时隐藏导航栏、沉浸；竖屏时恢复 */
    public static void setNavigationState(Activity activity, boolean isFullScreen) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (isFullScreen) {
            // Immersive sticky lets a swipe show the bars briefly before they hide again. The
            // LAYOUT flags lay content out as if the bar were gone, so it does not jump.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set above.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void setScreenLandscape(Activity activity) {
        MLog.info(TAG, "setScreenLandscape", new Object[0]);
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public static void setScreenPortrait(Activity activity) {
        MLog.info(TAG, "setScreenPortrait", new Object[0]);
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
