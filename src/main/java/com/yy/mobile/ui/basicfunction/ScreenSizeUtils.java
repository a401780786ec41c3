/*
 * Provides static screen measurements for sizing video views. getFullScreenSize prefers the root
 * view's laid-out size and falls back to display metrics for any dimension that is still 0,
 * subtracting the status bar in portrait. getWindowWidthIncludeBars calls Display.getRealMetrics
 * through reflection to read the full display width.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Method;

public class ScreenSizeUtils {
    public static MediaVideoViewSize getFullScreenSize(Activity context, boolean isLandScape, View rootView) {
        MediaVideoViewSize mediaVideoViewSize = new MediaVideoViewSize();
        int layoutViewHeight;
        int screenWidth;
        // If either argument is null, the error is logged and a MediaVideoViewSize with its
        // default field values is returned.
        if (rootView != null && context != null) {
            if (isLandScape) {
                // In landscape the width comes from the root view, or from the display width if
                // the view reports 0 because it has not been laid out yet; the height always comes
                // from display metrics.
                screenWidth = rootView.getWidth();
                if (screenWidth == 0) {
                    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                }
                layoutViewHeight = context.getResources().getDisplayMetrics().heightPixels;
            } else {
                // In portrait the root view height is used as is once it has been laid out.
                layoutViewHeight = rootView.getHeight();
                if (layoutViewHeight == 0) {
                    layoutViewHeight = context.getResources().getDisplayMetrics().heightPixels;
                    int resourceId = 0;
                    try {
                        // The status bar height is looked up as the platform dimen
                        // status_bar_height; if lookup fails or returns no id, 25dp converted to
                        // pixels is used instead.
                        resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    } catch (Throwable e) {
                        MLog.error("ScreenSizeUtils", e);
                    }
                    int statusBarHeight;
                    if (resourceId > 0) {
                        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                    } else {
                        statusBarHeight = DensityUtil.dip2px(context, 25.0f);
                    }
                    // Example: a 1920-pixel display with a 72-pixel status bar gives a height of
                    // 1848.
                    layoutViewHeight -= statusBarHeight;
                }
                // In portrait the width always comes from display metrics.
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            }

            mediaVideoViewSize.videoHeight = layoutViewHeight;
            mediaVideoViewSize.screenWidth = screenWidth;
            MLog.info("ScreenSizeUtils", "getFullScreenSize : layoutViewHeight = " + layoutViewHeight + ", screenWidth = " + screenWidth);
        } else {
            MLog.error("ScreenSizeUtils", "getFullScreenSize : rootView = " + rootView + ", context = " + context);
        }
        return mediaVideoViewSize;

    }

    /**
     * Returns the real display width including system bars, or the screen height if the real metrics can't be read.
     */
    public static int getWindowWidthIncludeBars(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        try {
            // getRealMetrics is called reflectively, and it fills dm with the full display size
            // including system bars.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            MLog.info("ScreenSizeUtils", "curr window widthPixels = " + dm.widthPixels);
        } catch (Exception e) {
            MLog.error("ScreenSizeUtils", e.getLocalizedMessage());
            return ResolutionUtils.getScreenHeight(activity);
        }
        return dm.widthPixels;
    }
}
