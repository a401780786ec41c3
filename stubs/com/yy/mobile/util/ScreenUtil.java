// Stand-in for the host app's screen metrics helper (reads the app context's display metrics).
package com.yy.mobile.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.yy.mobile.config.BasicConfig;

public class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public DisplayMetrics getDisplayMetrics() {
        if (BasicConfig.getInstance().getAppContext() != null) {
            return BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public int dip2px(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public int getWidthPixels() {
        return getDisplayMetrics().widthPixels;
    }

    public int getHeightPixels() {
        return getDisplayMetrics().heightPixels;
    }

    public int getWindowWidthPixels() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = BasicConfig.getInstance().getAppContext() != null
                ? BasicConfig.getInstance().getAppContext().getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
